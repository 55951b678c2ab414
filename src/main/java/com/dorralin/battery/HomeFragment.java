/*
 * Builds the home page from a HomeViewModel made in onCreate. onCreateView binds it, fills the
 * RecyclerView with its cards and wires pull-to-refresh to refresh(); onResume forwards to the
 * view model, and onDestroy unregisters every card from the EventBus.
 */
package com.dorralin.battery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralin.battery.adapter.BaseCardAdapter;
import com.dorralin.battery.binding.PageHomeBinding;
import com.dorralin.battery.viewmodel.HomeViewModel;
import com.dorralin.battery.viewmodel.LayoutCard;

import org.greenrobot.eventbus.EventBus;

/**
 * The home page: a pull-to-refresh list of the battery cards.
 */
public class HomeFragment extends BaseFragment {
    private PageHomeBinding binding;
    private HomeViewModel viewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = getClass().getSimpleName();
        // Made in onCreate rather than onCreateView, so one view model and its cards serve every
        // view this fragment creates.
        viewModel = new HomeViewModel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.page_home, container, false);
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // BaseCardAdapter takes the view model's cards as LayoutCard items.
        binding.recyclerView.setAdapter(new BaseCardAdapter<LayoutCard>(viewModel.getCards()));
        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refresh();
                // The spinner is cleared as soon as refresh() returns, so it never waits for work
                // that refresh starts elsewhere.
                binding.swipeLayout.setRefreshing(false);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onResume();
    }

    @Override
    public void onDestroy() {
        // The cards register themselves on the EventBus; they go with this page.
        for (LayoutCard card : viewModel.getCards()) {
            EventBus.getDefault().unregister(card);
        }
        super.onDestroy();
    }
}
