/*
 * Feeds a RecyclerView a fixed list of seven rows: a header at position 0 followed by six
 * icon-and-text entries. getItemViewType maps each item to a view type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills the icon rows and attaches a
 * MenuClickListener carrying the row's position, which that listener turns into an action. Bound
 * icon rows are also recorded in itemState so their pressed look can be cleared together.
 */
package app.home.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridatix.autoinput.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuAdapter
        extends RecyclerView.Adapter {
    public List<MenuItem> items;
    public Context context;
    public ItemListener listener;
    public final ItemState itemState = new ItemState();

    public MenuAdapter(Context context) {
        this.context = context;
        // Arrays.asList gives a fixed-size list, so rows cannot be added or removed. The order
        // matters because MenuClickListener picks its action by position; for example, index 2 is
        // the privacy policy row.
        this.items = Arrays.asList(
                new HeaderItem(),
                new TextItem(R.drawable.ic_user_manual, context.getString(R.string.menu_quick_start_guide)),
                new TextItem(R.drawable.ic_privacy_policy, context.getString(R.string.menu_privacy_policy)),
                new TextItem(R.drawable.ic_rate, context.getString(R.string.menu_rate_us)),
                new TextItem(R.drawable.ic_help, context.getString(R.string.menu_faq)),
                new TextItem(R.drawable.ic_share_with_friends, context.getString(R.string.menu_share_with_friends)),
                new TextItem(R.drawable.ic_new_release, context.getString(R.string.menu_version))
        );
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker type; the concrete class of an item decides its view type.
     */
    public interface MenuItem {}

    public class TextItem implements MenuItem {
        public int iconRes;
        public String text;
        public TextItem(int iconRes, String text) {
            this.iconRes = iconRes;
            this.text = text;
        }
    }

    public class HeaderItem implements MenuItem {}

    public class IconViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView icon;
        public IconViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.content);
            icon = itemView.findViewById(R.id.icon);
        }
    }

    public class HeaderViewHolder extends BaseViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ButtonViewHolder extends BaseViewHolder {
        public ButtonViewHolder(View itemView) {
            super(itemView);
            TextView button = (TextView) itemView.findViewById(R.id.button);
        }
    }

    public class LinkViewHolder extends BaseViewHolder {
        public LinkViewHolder(View itemView) {
            super(itemView);
            TextView link = (TextView) itemView.findViewById(R.id.link);
        }
    }

    public interface ItemListener {}

    /**
     * The pressed look of the bound rows; opening the drawer clears it.
     */
    public class ItemState {
        public final List<View> rows = new ArrayList<>();

        /**
         * Clears the pressed state of every recorded row view and leaves the list itself
         * unchanged.
         */
        public void reset() {
            for (View row : rows) {
                row.setPressed(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null items field by returning 0 instead of throwing.
        if (items == null || items.size() == 0) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = items.get(position);
        if (item instanceof TextItem) return 1;
        if (item instanceof HeaderItem) return 0;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the row to parent itself.
                holder = new HeaderViewHolder(inflater.inflate(R.layout.home_menu_item_header, parent, false));
                break;
            case 1:
                holder = new IconViewHolder(inflater.inflate(R.layout.home_menu_item_icon, parent, false));
                break;
            case 2:
                holder = new ButtonViewHolder(inflater.inflate(R.layout.home_menu_item_button, parent, false));
                break;
            case 3:
                holder = new LinkViewHolder(inflater.inflate(R.layout.home_menu_item_link, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseViewHolder holder = (BaseViewHolder) viewHolder;
        MenuItem item = items.get(position);
        if (holder instanceof IconViewHolder) {
            IconViewHolder h = (IconViewHolder) holder;
            // The cast holds because only a TextItem yields type 1 and so gets an IconViewHolder.
            TextItem i = (TextItem) item;
            h.icon.setImageDrawable(context.getResources().getDrawable(i.iconRes));
            h.title.setText(i.text);
            // Every bound icon row is added here so that ItemState.reset can clear its pressed
            // state.
            itemState.rows.add(h.itemView);
            // The position is fixed at bind time; with the fixed list, it matches the item shown.
            h.itemView.setOnClickListener(new MenuClickListener(this, position));
        } else if (holder instanceof ButtonViewHolder) {
            ButtonViewHolder h = (ButtonViewHolder) holder;
        } else if (holder instanceof LinkViewHolder) {
            LinkViewHolder h = (LinkViewHolder) holder;
        }
    }
}
