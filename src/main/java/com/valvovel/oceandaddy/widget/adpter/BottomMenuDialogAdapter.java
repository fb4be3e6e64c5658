/*
 * Shows a list of strings as the rows of a bottom menu in a RecyclerView, inflating
 * menu_bottom_item for each row and setting its text from the list. A tap on a row's layout passes
 * that row's position to the listener given to the constructor, which can map it back to a label
 * through getMenus(). The list is kept by reference, not copied, so a caller that changes it must
 * notify the adapter itself before the rows show the change.
 */
package com.valvovel.oceandaddy.widget.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovel.oceandaddy.R;
import com.valvovel.oceandaddy.widget.listener.IMenuItemSelectListener;

import java.util.List;

public class BottomMenuDialogAdapter extends RecyclerView.Adapter<BottomMenuDialogAdapter.ViewHolder> {
    private List<String> menus;
    private Context context;
    private IMenuItemSelectListener mMenuItemSelectListener;
    /**
     * Starts at -1, and no method of this class assigns it, so getIndex() returns -1.
     */
    private int index = -1;

    public BottomMenuDialogAdapter(Context context , List<String> menus,
                                   IMenuItemSelectListener mMenuItemSelectListener ){
        this.context = context;
        this.menus = menus;
        this.mMenuItemSelectListener  = mMenuItemSelectListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_bottom_item, parent, false);
        return new BottomMenuDialogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BottomMenuDialogAdapter.ViewHolder holder, final int position) {
        holder.dialog_name.setText(menus.get(position));
        holder.dialog_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMenuItemSelectListener !=null){
                    mMenuItemSelectListener.menuSelectedItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout dialog_layout;
        private TextView dialog_name;
        private View line_name;

        /**
         * Looks up the row views once per inflated item, so each later bind only sets text and a
         * click handler on them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            dialog_name = itemView.findViewById(R.id.dialog_name);
            dialog_layout = itemView.findViewById(R.id.dialog_layout);
            line_name = itemView.findViewById(R.id.line_name);
        }
    }


    public int getIndex() {
        return index;
    }


    public List<String> getMenus() {
        return menus;
    }

}
