/*
 * Shows the about-us screen: a version label and a list of titled entries fetched from the server,
 * each opening a web page when tapped. init builds the views and the empty list and attaches the
 * adapter. It then starts one request tagged 1 and shows the waiting view. The reply comes back as
 * a Message to handler, which hides the waiting view, parses the JSON, fills arrItems and asks the
 * adapter to redraw. arrItems is one list shared by the handler, which writes it, MyAdapter, which
 * reads it, and the item click listener, which looks entries up by position.
 */
package com.elvorio.wsy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvorio.wsy.items.UsDetailItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.selrivo.ConfigInfo;
import org.selrivo.net.CallUtils;
import org.selrivo.net.NetConfiguration;
import org.selrivo.net.RetrofitUtils;

/**
 * 关于我们
 */
public class AboutUsActivity extends UIBaseActivity {
    /**
     * Built by a field initializer when the activity object is created. The reply Bundle carries
     * the request tag under "type", a result code under "state" and the raw body under "content".
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When mContext is null the reply is dropped before any view or toast is touched.
            if (mContext == null) return;

            // The waiting view is hidden for every reply, success or failure, which pairs it with
            // the showWaitingView call in init.
            hideWaitingView();

            int type = msg.getData().getInt("type");
            int state = msg.getData().getInt("state");
            String response = msg.getData().getString("content");

            JSONObject jsContentObj = null;
            // A server error from the network layer is kept as it is. Any other incoming state is
            // replaced by the outcome of parsing the body, so a body that is not a JSON object
            // becomes a content error.
            if (NetConfiguration.NET_RESULT_ERROR_SERVER == state) {//Error
                state = NetConfiguration.NET_RESULT_ERROR_SERVER;
            } else {

                try {
                    jsContentObj = new JSONObject(response);
                    if (jsContentObj != null) {
                        state = NetConfiguration.NET_RESULT_OK;
                    } else {
                        state = NetConfiguration.NET_RESULT_ERROR_CONTENT;
                    }
                } catch (Exception ex) {
                    state = NetConfiguration.NET_RESULT_ERROR_CONTENT;
                }
            }

            // Server errors and content errors each end in a toast; only a parsed object reaches
            // the switch on the request tag.
            if (state == NetConfiguration.NET_RESULT_ERROR_SERVER) {
                Toast.makeText(mContext, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
            } else if (state == NetConfiguration.NET_RESULT_ERROR_CONTENT) {
                Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
            } else {
                // Tag 1 is the about-us request started in init; other tags are ignored.
                switch (type) {
                    case 1:
                        try {
                            String result = jsContentObj.getString(GlobalConst._STATUS);
                            // The status is compared as a string. A missing result, msg or
                            // aboutUsList key makes the org.json getter throw JSONException, which
                            // the catch below turns into the content-error toast.
                            if (result != null && result.equals(GlobalConst.RESULT_OK)) {
                                JSONArray arrJson = jsContentObj.getJSONArray("aboutUsList");
                                UsDetailItem item;
                                // Each array element becomes one UsDetailItem through setPropertys
                                // and is appended to arrItems. An empty array adds nothing, but
                                // the adapter is still notified.
                                int nCount = arrJson.length();
                                for (int i = 0; i < nCount; i++) {
                                    JSONObject jsobj = arrJson.getJSONObject(i);
                                    item = new UsDetailItem();
                                    item.setPropertys(jsobj);
                                    arrItems.add(item);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                String sMsg = jsContentObj.getString(GlobalConst._MSG);
                                Toast.makeText(mContext, sMsg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, R.string.error_msg_content, Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }

        }
    };


    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        init();

    }
    private TextView versionCodeTextView;
    private List<UsDetailItem> arrItems;
    private MyAdapter adapter;
    /**
     * The order matters. arrItems must exist before the adapter is attached because getCount reads
     * its size. The request is sent last, so the list, the adapter and the click listener are all
     * in place before any reply can arrive.
     */
    private void init(){
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        arrItems = new ArrayList<UsDetailItem>();

        findViewById(R.id.btnBack).setOnClickListener(this);
        ((TextView)findViewById(R.id.tvTitle)).setText(R.string.label_about_us);
        versionCodeTextView = (TextView) findViewById(R.id.version_code_aboutus_tv);
        versionCodeTextView.setText(""+Utils.getVersionName(this));
        listView = (ListView) findViewById(R.id.detail_us_lv);
        adapter = new MyAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent it;
                // position indexes arrItems directly, which relies on the list order matching the
                // rows the adapter displayed.
                String linkPath = arrItems.get(position).toUrl;

                // scheme + host of the shop site; links there open in the tab page
                String linkUrl = "https://panel.alpha-host.example/weixinpl/mshop/";
                String linkStart = linkUrl.split("/")[0]+"//"+linkUrl.split("/")[2];

                // Links under that prefix open in WebviewTabPageActivity with WEB_IF_NOHOME set
                // true. Any other link opens in webviewActivity. Both targets receive the link and
                // WEB_IF_HIDE_TOPRIGHT_ALL set true.
                if(linkPath.startsWith(linkStart)){
                    it = new Intent(mContext, WebviewTabPageActivity.class);
                    it.putExtra(GlobalConst.WEB_LOAD_URL,linkPath);
                    it.putExtra(GlobalConst.WEB_IF_NOHOME,true);
                    it.putExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL,true);
                }else{
                    it = new Intent(mContext, webviewActivity.class);
                    it.putExtra(GlobalConst.WEB_LOAD_URL,linkPath);
                    it.putExtra(GlobalConst.WEB_IF_HIDE_TOPRIGHT_ALL,true);
                }
                startActivity(it);

            }
        });

        CallUtils.getAboutUs aboutUsApi = RetrofitUtils.createApi(this,CallUtils.getAboutUs.class);
        // Request tag 1 is the value the handler's switch matches. platformId is read from
        // ConfigInfo, not from GlobalConst.
        RetrofitUtils.Request(mContext, 1, aboutUsApi.getCall(ConfigInfo.platformId), handler);
        showWaitingView();

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; any other id falls through with
        // no action.
        switch (v.getId()){
            case R.id.btnBack:
                this.finish();
                break;
        }
    }

    //--------------------------------------
    //Adapter
    //--------------------------------------
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        /**
         * The inflater is fetched once from the activity and reused for every row.
         */
        public MyAdapter() {
            super();
            mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrItems.size();
        }

        @Override
        public UsDetailItem getItem(int position) {
            return arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply the position, so ids follow positions rather than items.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            final UsDetailItem item = getItem(position);

            // A new row is inflated, its TextView is cached in a ViewHolder stored as the view's
            // tag, and the row is scaled by AutoUtils once. Recycled rows only read the tag back,
            // so autoSize is not applied again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_aboutusdetailes, null);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.name_aboutusdetail_tv);

                convertView.setTag(holder);
                AutoUtils.autoSize(convertView);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Concatenating with an empty string renders a null title as the text "null" instead
            // of leaving the row blank.
            holder.name.setText(""+item.title);

            return convertView;
        }

    }//End adapter

    /**
     * Caches the row's title view so that getView avoids findViewById on recycled rows.
     */
    private class ViewHolder {
        public TextView name;
    }
}
