/*
 * Pages through a list of songs, building a new MusicRecordFragment from the song at each
 * position. setSongMaterials swaps in a new list and calls notifyDataSetChanged. Because
 * getItemPosition always answers POSITION_NONE, the pager drops and recreates every page instead
 * of keeping ones built from the old list.
 */
package com.valvovel.oceandaddy.player.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.fragment.MusicRecordFragment;

import java.util.ArrayList;
import java.util.List;

//音乐列表
public class MusicPlayerAdapter extends FragmentStatePagerAdapter {

    private List<OceanSong> songMaterials = new ArrayList<>();

    public MusicPlayerAdapter(Context context, FragmentManager fragmentManager, List<OceanSong> data) {
        super(fragmentManager);
        // The caller's list reference replaces the initial empty list, so its size is what
        // getCount reports.
        this.songMaterials = data;
    }

    @Override
    public Fragment getItem(int position) {
        return MusicRecordFragment.newInstance(songMaterials.get(position));//创建了MusicRecordFragment
    }

    @Override
    public int getCount() {
        return songMaterials.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setSongMaterials(List<OceanSong> songMaterials) {
        this.songMaterials = songMaterials;
        Log.e("tttttt:","setSongMaterials"+songMaterials.size());
        notifyDataSetChanged();
    }
}
