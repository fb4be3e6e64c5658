/*
 * Lists the play list in a dialog. Data, the current song and both listeners are first stored in
 * fields, then copied into a new adapter in onCreateView, so callers may set them before or after
 * the view exists. Each setter also pushes its value into the adapter when one exists. The count
 * label is refreshed from the adapter after setData and removeData.
 */
package com.valvovel.oceandaddy.player.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovel.oceandaddy.player.R;
import com.valvovel.oceandaddy.player.adapter.BaseRecyclerViewAdapter;
import com.valvovel.oceandaddy.player.adapter.PlayListAdapter;
import com.valvovel.oceandaddy.player.domain.OceanSong;

import java.util.List;

/**
 * The play list as a dialog: tap a song to play it, remove one, or clear the list. The dialog
 * keeps its own copy of the songs; the caller changes the play list itself.
 */
public class PlayListDialogFragment extends DialogFragment {
    private PlayListAdapter adapter;
    private List<OceanSong> data;
    private OceanSong currentSong;
    private BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    private PlayListAdapter.OnRemoveClickListener onRemoveClickListener;
    private TextView tvCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_play_list, container, false);
        tvCount = view.findViewById(R.id.tv_play_list_count);
        // A new adapter is built each time the view is made and filled from the stored fields, so
        // values set while no view existed still reach it.
        adapter = new PlayListAdapter(getContext(), R.layout.item_play_list);
        adapter.setData(data);
        adapter.setCurrentSong(currentSong);
        adapter.setOnItemClickListener(onItemClickListener);
        adapter.setOnRemoveClickListener(onRemoveClickListener);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.tv_play_list_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear button reuses the remove listener's no-argument onRemoveClick. The
                // dialog closes first and does not empty its own adapter.
                dismiss();
                if (onRemoveClickListener != null) {
                    onRemoveClickListener.onRemoveClick();
                }
            }
        });
        view.findViewById(R.id.tv_play_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showCount();
        return view;
    }

    /**
     * tvCount is null until onCreateView runs, so calls made earlier skip the label. onCreateView
     * calls this last to fill it.
     */
    private void showCount() {
        if (tvCount != null) {
            // The number comes from adapter.getItemCount: a list of 7 songs formats
            // play_list_count with 7.
            tvCount.setText(getString(R.string.play_list_count, adapter.getItemCount()));
        }
    }

    public void setData(List<OceanSong> data) {
        this.data = data;
        if (adapter != null) {
            adapter.setData(data);
            showCount();
        }
    }

    public void setCurrentSongPlay(OceanSong song) {
        currentSong = song;
        if (adapter != null) {
            adapter.setCurrentSong(song);
        }
    }

    /**
     * Before onCreateView this call does nothing. Unlike setData, it stores nothing to apply
     * later.
     */
    public void removeData(int position) {
        if (adapter != null) {
            adapter.removeData(position);
            showCount();
        }
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(BaseRecyclerViewAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setOnRemoveClickListener(PlayListAdapter.OnRemoveClickListener listener) {
        onRemoveClickListener = listener;
        if (adapter != null) {
            adapter.setOnRemoveClickListener(listener);
        }
    }
}
