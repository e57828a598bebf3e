/*
 * Builds the tag views for a TagFlowLayout, one TextView per ValueAndItems entry showing its
 * value. A status of "0" marks the entry as not selectable and gets a grey background and a pale
 * text colour. Any other status, including null, gets the normal tag style.
 */
package cn.daldano.mobile.b2b.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.detail.ValueAndItems;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class B2bDetailDialogValueAdapter extends TagAdapter<ValueAndItems> {

    private LayoutInflater mInflater;

    private TagFlowLayout mFlowLayout;

    public B2bDetailDialogValueAdapter(List<ValueAndItems> datas, LayoutInflater inflater, TagFlowLayout mFlowLayout) {
        super(datas);
        this.mFlowLayout = mFlowLayout;
        this.mInflater = inflater;
    }

    @Override
    public View getView(FlowLayout parent, int position, ValueAndItems valueAndItems) {
        // The flow layout is passed as the parent only so that its layout parameters apply, with
        // attachToRoot set to false. TagFlowLayout adds the returned view itself.
        TextView tv = (TextView) mInflater.inflate(R.layout.b2b_detail_dialog_text,
                mFlowLayout, false);
        tv.setText(valueAndItems.getValue());
        if ("0".equals(valueAndItems.getStatus())){
            //不可选
            tv.setBackgroundResource(R.drawable.b2b_md_rectangle_b_grey_2);
            tv.setTextColor(Color.parseColor("#EFEFEF"));
        } else {
            //可选
            tv.setBackgroundResource(R.drawable.b2b_md_tag_text_bg);
            tv.setTextColor(Color.parseColor("#111111"));
        }
        return tv;
    }

}
