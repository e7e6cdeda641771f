package com.elvorio.wsy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvorio.wsy.items.UserItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.ShopServer;

/**
 * Starts the app under Robolectric against the stand-in server: the screen named by -Dscreen, with
 * the user of stubs/data/user.json signed in; prints what it shows and saves target/SCREEN.png.
 * Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		String screen = System.getProperty("screen", "AboutUsActivity");
		ShopServer server = ShopServer.start();
		try
		{
			signIn();
			Activity activity = Robolectric.buildActivity(Class.forName("com.elvorio.wsy." + screen).asSubclass(Activity.class), new Intent()).setup().get();
			int[] seen = {-1};
			// The loads are over once the stand-in has had no new request for a while.
			waitFor(() -> {
				int now = server.requests.size();
				boolean quiet = now == seen[0];
				seen[0] = now;
				return quiet && now > 0;
			}, 500);
			System.out.println("== " + screen + " ==");
			print(activity.getWindow().getDecorView());
			if(ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			System.out.println("requests: " + server.requests);

			View root = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target", screen + ".png");
			try(OutputStream out = new FileOutputStream(png))
			{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + png.getAbsolutePath());
		}
		finally
		{
			server.stop();
		}
	}

	/** Puts the user of stubs/data/user.json where sign-in would. */
	static void signIn() throws Exception
	{
		String json = new String(Files.readAllBytes(new File(System.getProperty("stubs.dir"), "data/user.json").toPath()), StandardCharsets.UTF_8);
		UserItem user = new UserItem();
		user.setPropertys(new JSONObject(json));
		((MyGlobal) RuntimeEnvironment.getApplication()).user = user;
	}

	/** Runs the main looper, as Android would, until the condition holds; fails after 10 s. */
	static void waitFor(BooleanSupplier condition, long stepMillis) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		while(true)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if(condition.getAsBoolean())
				return;
			if(System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(stepMillis);
		}
	}

	private static void print(View view)
	{
		if(view.getVisibility() != View.VISIBLE)
			return;
		if(view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("text: " + ((TextView) view).getText());
		else if(view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			System.out.println("image " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x" + ((ImageView) view).getDrawable().getIntrinsicHeight());
		if(view instanceof ViewGroup)
			for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
