/*
 * Fills a keyword grid with one of two fixed sets of nine labels, chosen by the pager position
 * stored in the fragment's arguments. onCreateView inflates the layout and binds an empty list to
 * a SearchContentsAdapter. onViewCreated, which Android calls after onCreateView, reads the
 * position, fills that same list and notifies the adapter. Positions other than 0 and 1 leave the
 * grid empty.
 */
package com.solvinix.sweet.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solvinix.sweet.R;
import com.solvinix.sweet.adapter.SearchContentsAdapter;
import com.solvinix.sweet.smarttablayout.utils.v4.FragmentPagerItem;
import com.solvinix.sweet.vo.SearchContentVO;

import java.util.ArrayList;
import java.util.List;

public class SearchPageFragment extends Fragment {

    /**
     * Stays -1 until onViewCreated reads the real position from the arguments.
     */
    private int mPosition = -1;
    private GridView search_content_gv;
    private List<SearchContentVO> list;
    private SearchContentsAdapter searchContentsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_content_pager, container, false);
        search_content_gv = (GridView) rootView.findViewById(R.id.search_content_gv);
        list = new ArrayList<SearchContentVO>();
        // The raw List cast lets this list of SearchContentVO go into the same adapter constructor
        // that SearchIntelligentPageFragment calls with a List<String>.
        searchContentsAdapter = new SearchContentsAdapter(getActivity(), (List) list);
        search_content_gv.setAdapter(searchContentsAdapter);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The position comes from the arguments the pager attached through FragmentPagerItem; this
        // method depends on `list` already existing, which onCreateView guarantees by running
        // first.
        mPosition = FragmentPagerItem.getPosition(getArguments());
        // Page 0 gets the first fixed set of nine labels.
        if (mPosition == 0) {
            // Clearing first keeps the grid at exactly nine entries even if this runs again on the
            // same list.
            list.clear();
            SearchContentVO searchContentVO1 = new SearchContentVO();
            searchContentVO1.setContent("婚纱照");
            list.add(searchContentVO1);
            SearchContentVO searchContentVO2 = new SearchContentVO();
            searchContentVO2.setContent("外景");
            list.add(searchContentVO2);
            SearchContentVO searchContentVO3 = new SearchContentVO();
            searchContentVO3.setContent("婚礼现场");
            list.add(searchContentVO3);
            SearchContentVO searchContentVO4 = new SearchContentVO();
            searchContentVO4.setContent("伴娘");
            list.add(searchContentVO4);
            SearchContentVO searchContentVO5 = new SearchContentVO();
            searchContentVO5.setContent("三亚");
            list.add(searchContentVO5);
            SearchContentVO searchContentVO6 = new SearchContentVO();
            searchContentVO6.setContent("双机位");
            list.add(searchContentVO6);
            SearchContentVO searchContentVO7 = new SearchContentVO();
            searchContentVO7.setContent("巴厘岛");
            list.add(searchContentVO7);
            SearchContentVO searchContentVO8 = new SearchContentVO();
            searchContentVO8.setContent("太庙");
            list.add(searchContentVO8);
            SearchContentVO searchContentVO9 = new SearchContentVO();
            searchContentVO9.setContent("泰国");
            list.add(searchContentVO9);
            // The adapter is notified once, after all nine items are added, so the grid redraws a
            // single time.
            searchContentsAdapter.notifyDataSetChanged();
        } else if (mPosition == 1) {
            list.clear();
            SearchContentVO searchContentVO1 = new SearchContentVO();
            searchContentVO1.setContent("AAA");
            list.add(searchContentVO1);
            SearchContentVO searchContentVO2 = new SearchContentVO();
            searchContentVO2.setContent("BBB");
            list.add(searchContentVO2);
            SearchContentVO searchContentVO3 = new SearchContentVO();
            searchContentVO3.setContent("CCC");
            list.add(searchContentVO3);
            SearchContentVO searchContentVO4 = new SearchContentVO();
            searchContentVO4.setContent("DDD");
            list.add(searchContentVO4);
            SearchContentVO searchContentVO5 = new SearchContentVO();
            searchContentVO5.setContent("EEE");
            list.add(searchContentVO5);
            SearchContentVO searchContentVO6 = new SearchContentVO();
            searchContentVO6.setContent("FFF");
            list.add(searchContentVO6);
            SearchContentVO searchContentVO7 = new SearchContentVO();
            searchContentVO7.setContent("GGG");
            list.add(searchContentVO7);
            SearchContentVO searchContentVO8 = new SearchContentVO();
            searchContentVO8.setContent("HHH");
            list.add(searchContentVO8);
            SearchContentVO searchContentVO9 = new SearchContentVO();
            searchContentVO9.setContent("III");
            list.add(searchContentVO9);
            // The adapter is notified once, after all nine items are added.
            searchContentsAdapter.notifyDataSetChanged();
        }
    }
}
