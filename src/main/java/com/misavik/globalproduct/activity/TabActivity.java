/*
 * Shows a drag-reorderable list of tabs, each with a title and a count, filled with twenty sample
 * entries, and lets the user switch between a browse mode and an edit mode. The list mData is
 * shared state: MyAdapter reads it, while the drop listener and the delete dialog change it, and
 * each change is followed by notifyDataSetChanged. The isEdit flag is flipped by the edit and
 * finish buttons and read in getView, where it picks the icons shown on each row. The add button
 * and the row edit icons open editDialog, which rejects empty input and passes the title to addTab
 * or editTab.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.MyApplication;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.DragSortListView.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity implements OnClickListener {

	/**
	 * Adapter positions, drop indexes and dialog indexes all point into this list.
	 */
	private List<TabBean> mData = new ArrayList<TabBean>();
	/**
	 * Read on every getView call, so a change must be followed by notifyDataSetChanged to reach
	 * rows already on screen.
	 */
	private boolean isEdit;
	private MyAdapter mAdapter;
	private View mAddIcon;
	private View mEdit;
	private View mFinish;
	private TextView mTitle;
	private DragSortListView mDataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab);
		assignViews();
		mAdapter = new MyAdapter();
		mDataList.setAdapter(mAdapter);
		mDataList.setDragEnabled(true);
		mDataList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Every row opens the same screen, with no extras, whatever its position.
				startActivity(new Intent(TabActivity.this, LabelListActivity.class));
			}
		});
		// Move the dragged tab to its drop position
		mDataList.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				if (from != to) {
					// The item is read before the remove, which shifts later indexes; with
					// [a,b,c,d,e,f], from 2 to 5 gives [a,b,d,e,f] and then [a,b,d,e,f,c].
					TabBean item = mAdapter.getItem(from);
					mData.remove(from);
					mData.add(to, item);
					mAdapter.notifyDataSetChanged();

				}
			}
		});

		// Sample rows: title "tab3" has count 3 and is shown as "(3)".
		for (int i = 0; i < 20; i++) {
			mData.add(new TabBean("tab" + i, i));
		}

	}

	/**
	 * Starts in browse mode, with add and edit shown and finish hidden; all three buttons go to
	 * this activity's onClick.
	 */
	private void assignViews() {
		mTitle = (TextView) findViewById(R.id.title_tv);
		mTitle.setText("标签");
		mAddIcon = findViewById(R.id.iv_add);
		mAddIcon.setOnClickListener(this);
		mAddIcon.setVisibility(View.VISIBLE);

		mEdit = findViewById(R.id.tv_edit);
		mEdit.setOnClickListener(this);
		mEdit.setVisibility(View.VISIBLE);

		mFinish = findViewById(R.id.tv_finish);
		mFinish.setOnClickListener(this);
		mFinish.setVisibility(View.GONE);

		mDataList = (DragSortListView) findViewById(R.id.lv_list);
	}

	/**
	 * which is the mData index captured when the row was last bound.
	 */
	private void deletDialog(final int which) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog mDialog = builder.create();
		View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.dialog_shopping_car_product_delect,
				null);
		TextView title = (TextView) view.findViewById(R.id.title);
		View mCancle = view.findViewById(R.id.iv_dialog_cancle);
		// A touch outside the dialog closes it without removing anything.
		mDialog.setCanceledOnTouchOutside(true);
		mCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();

			}
		});

		View mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Later items shift down by one, and the refresh rebinds the rows so their remove
				// listeners capture the new positions.
				mData.remove(which);
				mAdapter.notifyDataSetChanged();
				mDialog.dismiss();
			}
		});

		title.setText("确定后将删除标签及该标签下商品信息。");

		// show() lets the dialog build its window first; setContentView afterwards replaces that
		// content with the inflated layout.
		mDialog.show();
		mDialog.setContentView(view);

	}

	/**
	 * isAdd chooses both the dialog title and whether the text goes to addTab or editTab; the add
	 * button passes 0 for which.
	 */
	private void editDialog(final int which, final boolean isAdd) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final AlertDialog mDialog = builder.create();
		View view = LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.dialog_tab_edit, null);
		View mCancle = view.findViewById(R.id.iv_dialog_cancle);
		TextView title = (TextView) view.findViewById(R.id.title);
		final EditText tabTitle = (EditText) view.findViewById(R.id.et_title);
		mDialog.setCanceledOnTouchOutside(true);
		mCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});

		View mConfirm = view.findViewById(R.id.iv_dialog_confirm);
		mConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String tab = tabTitle.getText().toString();
				// Empty text shows a toast and leaves the dialog open. A title made only of spaces
				// is not empty here, so it is accepted.
				if (TextUtils.isEmpty(tab)) {
					ToastUtils.showToast("请填写标签标题");
					return;
				} else {
					if (isAdd) {
						addTab(tab, mDialog);
					} else {
						editTab(tab, mDialog);
					}
					mDialog.dismiss();
				}
			}
		});

		if (isAdd) {
			title.setText("新建标签");
		} else {
			title.setText("修改标签");

		}

		mDialog.show();
		mDialog.setContentView(view);

	}

	/**
	 * Gets the entered title and the dialog, and closes the dialog.
	 */
	private void editTab(String tab, AlertDialog mDialog) {
		// TODO 修改标签名字
		mDialog.dismiss();
	}

	/**
	 * Gets the entered title and the dialog, and closes the dialog.
	 */
	private void addTab(String tab, AlertDialog mDialog) {
		// TODO 新建标签
		mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:
			editDialog(0, true);
			break;
		case R.id.tv_edit:
			// Edit mode hides edit and add and shows finish; the refresh makes getView show the
			// drag, edit and remove icons on every row.
			mEdit.setVisibility(View.GONE);
			mFinish.setVisibility(View.VISIBLE);
			mAddIcon.setVisibility(View.GONE);
			isEdit = true;
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_finish:
			// Back to browse mode: the same buttons swap back and rows show only the right arrow.
			mEdit.setVisibility(View.VISIBLE);
			mFinish.setVisibility(View.GONE);
			mAddIcon.setVisibility(View.VISIBLE);
			isEdit = false;
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Reads mData directly, so a row position is also an index into that list.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public TabBean getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			TabHolder holder;
			// A new row is inflated only when nothing is recycled, and its subviews are cached in
			// a TabHolder stored as the tag.
			if (null == convertView) {
				convertView = View.inflate(MyApplication.getContext(), R.layout.item_tab, null);
				holder = new TabHolder();
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
				holder.iv_edit = (ImageView) convertView.findViewById(R.id.iv_edit);
				holder.click_remove = (ImageView) convertView.findViewById(R.id.click_remove);
				holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
				holder.drag_handle = convertView.findViewById(R.id.drag_handle);
				convertView.setTag(holder);
			} else {
				holder = (TabHolder) convertView.getTag();
			}
			TabBean tabBean = mData.get(position);
			if (isEdit) {
				holder.drag_handle.setVisibility(View.VISIBLE);
				holder.iv_edit.setVisibility(View.VISIBLE);
				holder.click_remove.setVisibility(View.VISIBLE);
				holder.iv_right.setVisibility(View.GONE);

				// Listeners are set again on each bind, so a recycled row acts on its current
				// position.
				holder.click_remove.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						deletDialog(position);
					}
				});

				holder.iv_edit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						editDialog(position, false);
					}
				});
			} else {
				// In browse mode the icons are only hidden, which is enough to stop taps on them.
				holder.drag_handle.setVisibility(View.GONE);
				holder.iv_edit.setVisibility(View.GONE);
				holder.click_remove.setVisibility(View.GONE);
				holder.iv_right.setVisibility(View.VISIBLE);
			}
			holder.tv_title.setText(tabBean.getTitle());
			holder.tv_count.setText("(" + tabBean.getCount() + ")");

			return convertView;
		}

	}

	/**
	 * Holds one row's subviews so getView skips findViewById on recycled rows.
	 */
	class TabHolder {
		public TextView tv_title;
		public TextView tv_count;
		public ImageView iv_edit;
		public ImageView iv_right;
		public ImageView click_remove;
		public View drag_handle;

	}

	/**
	 * Title and count are set only in the constructor; the class has getters and no setters.
	 */
	class TabBean {
		private String title;
		private int count;

		public TabBean(String title, int count) {
			this.title = title;
			this.count = count;
		}

		public String getTitle() {
			return title;
		}

		public int getCount() {
			return count;
		}

	}
}
