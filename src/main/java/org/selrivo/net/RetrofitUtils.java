package org.selrivo.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitUtils {

	public static <T> T createApi(Context context, Class<T> api) {
		return new Retrofit.Builder().baseUrl(NetConfiguration.server_api_url).build().create(api);
	}

	/**
	 * Runs the call and sends the handler a message whose data holds "type", "state"
	 * (NetConfiguration.NET_RESULT_OK for a reply, NET_RESULT_ERROR_SERVER for a network error) and
	 * "content", the reply's text.
	 */
	public static void Request(Context context, final int type, Call<ResponseBody> call, final Handler handler) {
		call.enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				String content = null;
				try {
					if (response.isSuccessful())
						content = response.body().string();
				} catch (IOException e) {
					e.printStackTrace();
				}
				send(handler, type, content == null ? NetConfiguration.NET_RESULT_ERROR_SERVER : NetConfiguration.NET_RESULT_OK, content);
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				send(handler, type, NetConfiguration.NET_RESULT_ERROR_SERVER, null);
			}
		});
	}

	private static void send(Handler handler, int type, int state, String content) {
		Bundle data = new Bundle();
		data.putInt("type", type);
		data.putInt("state", state);
		data.putString("content", content);
		Message msg = handler.obtainMessage();
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
