/*
 * Shows one page of a paged icon grid. Every page adapter shares the full icon list and maps its
 * local positions to global ones by adding curIndex * mPageSize. Each bind sizes the icon by the
 * item's big flag, loads the image and shows an optional coloured tag. A click copies the item
 * into a Map, turns types_value into text, and hands the Map to JumpTool.
 */
package com.dorvarex.client.Wk30.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvarex.client.R;
import com.dorvarex.client.Util.EmptyUtils;
import com.dorvarex.client.Util.GlideLoadUtils;
import com.dorvarex.client.Util.GsonUtil;
import com.dorvarex.client.Wk30.Bean.HomeTopBean02;
import com.dorvarex.client.Wk30.Util30.JumpTool;

import java.util.List;
import java.util.Map;

/**
 * 图标分页里一页的GridView适配器：传入整个图标列表和页码，只显示这一页的mPageSize个图标，
 * 点击图标交给JumpTool按types跳转。
 */
public class MyGridViewAdapter30_02 extends BaseAdapter {
    private Context mContext;
    private List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList;
    /**
     * Zero-based page number of this grid.
     */
    private int curIndex;
    private int mPageSize;

    public MyGridViewAdapter30_02(Context context, List<HomeTopBean02.IconsDTO.ChildIconsDTO> menuList, int curIndex, int mPageSize) {
        this.mContext = context;
        this.menuList = menuList;
        this.curIndex = curIndex;
        this.mPageSize = mPageSize;
    }

    /**
     * 本页的个数：最后一页只显示剩下的。例如13个图标每页10个，第1页显示3个。
     */
    @Override
    public int getCount() {
        // A full page returns mPageSize: with 13 icons and 10 per page, page 0 has 13 > 10 and
        // shows 10.
        return menuList.size() > (curIndex + 1) * mPageSize ? mPageSize : (menuList.size() - curIndex * mPageSize);
    }

    @Override
    public Object getItem(int position) {
        // Local position plus the page offset: on page 1 with 10 per page, position 2 is icon 12.
        return menuList.get(position + curIndex * mPageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + curIndex * mPageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and cached only for a new cell; a reused cell gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_menu_icon, parent, false);
            holder = new ViewHolder();
            holder.llItem = convertView.findViewById(R.id.ll_item);
            holder.ivIcon = convertView.findViewById(R.id.iv_icon);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvTag = convertView.findViewById(R.id.tv_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final HomeTopBean02.IconsDTO.ChildIconsDTO item = (HomeTopBean02.IconsDTO.ChildIconsDTO) getItem(position);
        holder.tvTitle.setText(item.getTitle());
        // 前几个大图标显示得大一些
        int size = (int) (mContext.getResources().getDisplayMetrics().density * (item.isBig() ? 44 : 32));
        // New layout params are set on each bind, so a reused cell does not keep the size of its
        // previous icon.
        holder.ivIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getIcon_url(), holder.ivIcon);
        if (EmptyUtils.isNotEmpty(item.getTag())) {
            holder.tvTag.setText(item.getTag());
            holder.tvTag.setVisibility(View.VISIBLE);
            // If the text colour parses but the background colour throws, the new text colour
            // stays.
            try {
                holder.tvTag.setTextColor(Color.parseColor(item.getTag_color()));
                holder.tvTag.setBackgroundColor(Color.parseColor(item.getTag_bgcolor()));
            } catch (Exception e) {
                // 颜色格式不对时保留布局里的颜色
            }
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Map comes from the bean's JSON, so JumpTool reads the icon's fields under
                // their JSON names.
                Map<String, Object> map = GsonUtil.parseJsonToMap(GsonUtil.parseBeanToJson(item));
                // JumpTool按字符串读types_value，数字先转成字符串（12.0 → "12"）
                if (item.getTypes_value() != null && !(item.getTypes_value() instanceof String)) {
                    Object value = item.getTypes_value();
                    // Only whole numbers are cut to long: 12.5 fails the check and becomes "12.5".
                    // String values skip this block and stay as they are.
                    if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
                        value = ((Number) value).longValue();
                    }
                    map.put("types_value", String.valueOf(value));
                }
                JumpTool.getInstance().jumpActivity(mContext, map);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        LinearLayout llItem;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTag;
    }
}
