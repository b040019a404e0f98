/*
 * A dropdown popup listing invitation code strings. showWindow inflates a ListView and fills it
 * through the inner OptionAdapter. A tap on a row hands the chosen string to the
 * OptionTextListener and closes the popup. The list is stored without copying, so the rows show
 * whatever it holds when the adapter reads it.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.misavik.globalproduct.R;

import java.util.List;

/**
 * 邀请码选择
 */
public class PopUpInvitationCodeOption extends PopupWindow {

    private Context context;
    private List<String> mOptions;
    private ListView mList;
    private OptionTextListener listener;
    private int mWidth;

    /**
     * The width is in pixels and goes to setWidth; the height wraps the rows.
     */
    public PopUpInvitationCodeOption(Context context, int width, List<String> Option) {
        this.mOptions = Option;
        this.mWidth = width;
        this.context = context;
    }

    /**
     * 设置文本监听器
     *
     * @param listener
     */
    public void setOnOptionTextListener(OptionTextListener listener) {
        this.listener = listener;
    }

    /**
     * 邀请码选择列表
     */
    public void showWindow() {
        View view = LayoutInflater.from(context).inflate(R.layout.popwindow_code_option, null);
        mList = (ListView) view.findViewById(R.id.lv_option);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener the tap only closes the popup.
                if (listener != null) {
                    // Position indexes mOptions directly, which matches the adapter's row order.
                    listener.setText(mOptions.get(position));
                }
                dismiss();
            }
        });
        mList.setAdapter(new OptionAdapter());
        setContentView(view);
        setWidth(mWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A white background drawable is set for the focusable popup.
        setBackgroundDrawable(context.getResources().getDrawable(R.color.white));
    }

    /**
     * Each getView call inflates a fresh row and does not reuse convertView. The click handler
     * reads strings from mOptions rather than through getItem.
     */
    class OptionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate = View.inflate(context, R.layout.item_codeoption_popwindow, null);
            TextView textView = (TextView) inflate.findViewById(R.id.tv_option);
            textView.setText(mOptions.get(position));
            return textView;
        }
    }

    public interface OptionTextListener {
        /**
         * 设置文字
         *
         * @param text
         */
        void setText(String text);
    }
}
