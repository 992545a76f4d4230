/*
 * Builds the gift panel in code: createView stacks a four-column RecyclerView of gift cells over a
 * recharge text, and both report taps to the one OnGiftListener. giftCell makes an empty cell
 * whose children, in order image, name and price, are filled by onBindViewHolder by index, so the
 * two must keep that order. The listener is read at tap time, so it may be set before or after
 * createView.
 */
package app.ui.gift;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvovia.siyue.module.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

import app.ui.image.ImageLoader;

/**
 * The gift grid of the gift dialog: a tap on a gift sends one of it; the recharge line below asks
 * for a top-up.
 */
public class GiftPanel {
    /**
     * Span count of the grid; a gift list of 9 fills three rows, the last holding one.
     */
    private static final int COLUMNS = 4;
    /**
     * Null until setOnGiftListener; taps made while it is null do nothing.
     */
    private OnGiftListener listener;

    public interface OnGiftListener {
        void onPay();

        /** count is the number of the gift to send, "1". */
        void onGiftSelected(GiftBean giftBean, String count);
    }

    public void setOnGiftListener(OnGiftListener listener) {
        this.listener = listener;
    }

    public View createView(Context context, List<GiftBean> gifts) {
        // A null list shows an empty grid; otherwise the caller's list is read directly at every
        // bind.
        final List<GiftBean> items = gifts == null ? new ArrayList<GiftBean>() : gifts;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(giftCell(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final GiftBean gift = items.get(position);
                LinearLayout cell = (LinearLayout) holder.itemView;
                ImageLoader.loadSafe(cell.getContext(), gift.getGiftUrl(), (ImageView) cell.getChildAt(0));
                ((TextView) cell.getChildAt(1)).setText(gift.getGiftName());
                ((TextView) cell.getChildAt(2)).setText(gift.getGiftPrice() + "心币");
                // The listener is set again on each bind because holders are reused, so a tap
                // reports the gift now shown in that cell.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Every tap sends exactly one gift; no other count is passed.
                            listener.onGiftSelected(gift, "1");
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView pay = new TextView(context);
        pay.setText("充值");
        pay.setGravity(Gravity.END);
        // Converts 12 dp to pixels, truncated: at density 1.5 this is 18 px, at 2.75 it is 33 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        pay.setPadding(pad, pad, pad, pad);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay();
                }
            }
        });
        root.addView(pay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Builds one cell: a 48 dp square image above the name and price, 8 dp padding on every side.
     */
    private static View giftCell(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (8 * density);
        cell.setPadding(pad, pad, pad, pad);
        int size = (int) (48 * density);
        cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        TextView price = new TextView(context);
        price.setGravity(Gravity.CENTER);
        price.setTextColor(0xFF999999);
        cell.addView(price);
        // Matching width fills the cell's column, a quarter of the grid's width.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }
}
