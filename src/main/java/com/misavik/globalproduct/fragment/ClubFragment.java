/*
 * Lists the posts of one forum in pages and loads more when the list is scrolled to its end.
 * getData posts the request and appends each non-empty page to mDataList, which the adapter also
 * reads. isLoading blocks overlapping requests, and isEnd stops all further ones after an empty
 * page or a bad status. Row actions from ManageCollegeAdapter arrive as Handler messages that copy
 * text, save a post's images to external storage or open a share chooser.
 */
package com.misavik.globalproduct.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.ManageCollegeAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.ArticleOptionSend;
import com.misavik.globalproduct.vo.ManageColege_Child;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 学院-发现：论坛的帖子，可复制文字、保存图片、分享
 */
public class ClubFragment extends BaseFragment {

	/**
	 * Base prefix joined to relative paths for both image downloads and share links.
	 */
	private static final String IMG_URL = "http://shop.example/youpin";
	private String forumId;
	private ListView mListView;
	private View mNoData;
	private ManageCollegeAdapter mAdapter;
	private List<ManageColege_Child.DataEntity> mDataList = new ArrayList<ManageColege_Child.DataEntity>();
	/**
	 * Next page to request; advanced only after a page returns data.
	 */
	private int mPage = 1;
	private boolean isLoading, isEnd;

	public ClubFragment() {
	}

	/**
	 * Stores forumId in the arguments, which onCreateView reads back; the no-argument constructor
	 * leaves forumId null, so only the empty view is shown.
	 */
	public ClubFragment(String forumId) {
		Bundle bundle = new Bundle();
		bundle.putString("forumId", forumId);
		setArguments(bundle);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// What 1 carries the text in obj, what 2 carries the post position in arg1, and what 3
			// carries the post entity in obj.
			switch (msg.what) {
			case 1:
				ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setPrimaryClip(ClipData.newPlainText("text", (String) msg.obj));
				ToastUtils.showToast("已复制到剪贴板");
				break;
			case 2:
				saveImages(mDataList.get(msg.arg1).getAllAttachmentImgUrl());
				break;
			case 3:
				ManageColege_Child.DataEntity entity = (ManageColege_Child.DataEntity) msg.obj;
				// shareUrl is preferred over goodsUrl. A path starting with '/' is made absolute,
				// so "/p/9" becomes the IMG_URL prefix plus "/p/9"; a null url shares only the
				// title.
				String url = entity.getShareUrl() != null ? entity.getShareUrl() : entity.getGoodsUrl();
				if (url != null && url.startsWith("/")) {
					url = IMG_URL + url;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, entity.getTitle() + (url == null ? "" : " " + url));
				startActivity(Intent.createChooser(intent, "分享到"));
				break;
			}
		}
	};

	@Override
	public String getFragmentName() {
		return "ClubFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_club, container, false);
		forumId = getArguments() == null ? null : getArguments().getString("forumId");
		mListView = (ListView) view.findViewById(R.id.lv_list);
		mNoData = view.findViewById(R.id.tv_no_data);
		mAdapter = new ManageCollegeAdapter(getActivity(), mDataList, handler);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// This fires on every scroll callback while the last row is visible; the isLoading
				// and isEnd checks in getData stop it from sending duplicate requests.
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
					getData();
				}
			}
		});
		getData();
		return view;
	}

	private void getData() {
		if (isLoading || isEnd) {
			return;
		}
		if (forumId == null) {
			mNoData.setVisibility(View.VISIBLE);
			return;
		}
		int user_id = 0;
		try {
			// A missing or non-numeric user_id leaves 0 in the request.
			user_id = Integer.parseInt(SPUtils.getString(getActivity(), "user_id", "0"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		try {
			params.setBodyEntity(new StringEntity(Json_U.toJson(new ArticleOptionSend(1, forumId, user_id, mPage, 10)), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Set only after the body is built, just before sending; both callbacks clear it.
		isLoading = true;
		new HttpUtils().send(HttpRequest.HttpMethod.POST,
				"http://portal.example/youpin/portalapi/rrzg/portal/college/forum/findposts", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						isLoading = false;
						ManageColege_Child back = Json_U.fromJson(responseInfo.result, ManageColege_Child.class);
						// A null parse result or any status other than 1 ends paging for this
						// fragment, so later scrolls send nothing.
						if (back == null || back.getStatus() != 1) {
							isEnd = true;
							ToastUtils.showToast("获取数据失败");
							return;
						}
						if (back.getData() == null || back.getData().size() == 0) {
							isEnd = true;
						} else {
							mDataList.addAll(back.getData());
							mPage++;
							mAdapter.notifyDataSetChanged();
						}
						mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure leaves isEnd false, so the next scroll to the end
						// retries the same page.
						isLoading = false;
						mNoData.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
						ToastUtils.showToast("连接失败");
					}
				});
	}

	/** 把帖子的图片下载到 SD 卡的 youpin 目录 */
	private void saveImages(List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			ToastUtils.showToast("没有可保存的图片");
			return;
		}
		final File dir = new File(Environment.getExternalStorageDirectory(), "youpin");
		dir.mkdirs();
		// Counters of finished downloads, with index 0 for successes and index 1 for failures;
		// arrays let the callbacks update them.
		final int[] done = { 0, 0 };
		final int total = urls.size();
		for (String url : urls) {
			// The file name is the text after the last '/', so "/up/a/b.jpg" is saved as b.jpg;
			// URLs with the same last segment map to the same file.
			String name = url.substring(url.lastIndexOf('/') + 1);
			new HttpUtils().download(IMG_URL + url, new File(dir, name).getPath(), true, true,
					new RequestCallBack<File>() {
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							done[0]++;
							finished();
						}

						@Override
						public void onFailure(HttpException e, String s) {
							done[1]++;
							finished();
						}

						private void finished() {
							// One toast is shown once every download has reported, and a single
							// failure among them gives the failure message.
							if (done[0] + done[1] == total) {
								ToastUtils.showToast(done[1] == 0 ? "图片已保存到" + dir.getPath() : "图片保存失败");
							}
						}
					});
		}
	}
}
