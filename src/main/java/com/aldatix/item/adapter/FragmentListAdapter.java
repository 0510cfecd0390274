/*
 * Feeds a ViewPager2 from a fixed list of fragments, one page per entry, in list order.
 */
package com.aldatix.item.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FragmentListAdapter extends FragmentStateAdapter {
   private final List<? extends Fragment> fragments;

   public FragmentListAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<? extends Fragment> fragmentList) {
      super(fragmentManager, lifecycle);
      this.fragments = fragmentList;
   }

   @Override
   public Fragment createFragment(int position) {
      return this.fragments.get(position);
   }

   @Override
   public int getItemCount() {
      return this.fragments.size();
   }
}
