package app.shop;

import android.content.Context;

import com.torlanix.sidebar.SidebarAdapter;
import com.torlanix.sidebar.SidebarAdapter.SidebarEntry;

import org.apache.commons.collections.CollectionUtils;

import java.util.List;

/**
 * 管理側邊欄項目 ({@link SidebarAdapter}) 與其數字徽章.
 */
public final class SidebarController {
    public SidebarAdapter adapter;

    public SidebarController(Context context) {
        adapter = new SidebarAdapter(context);
    }

    /**
     * 設定 tag 相符的項目的徽章數字並重繪.
     */
    public final void setBadgeCount(String tag, int count) {
        for (Object entry : CollectionUtils.select(adapter.items, new SidebarEntryTagPredicate(this, tag))) {
            ((SidebarEntry) entry).setBadgeNum(count);
        }
        adapter.notifyDataSetChanged();
    }

    public final int indexOfTag(String tag) {
        return adapter.items.indexOf(CollectionUtils.find(adapter.items, new SidebarEntryTagPredicate2(this, tag)));
    }

    /**
     * @return 第一個 tag 相符的項目位置, 沒有時 -1
     */
    public static int findIndexOfTag(String tag, List<SidebarEntry> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }
}
