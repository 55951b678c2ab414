/*
 * Binds the save-mode page to a SaveModePageViewModel whose adapter fills the RecyclerView. The
 * view model is made anew in each onCreateView and stopped in onDestroyView, so its life follows
 * the page's view rather than the fragment.
 */
package com.dorralin.battery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorralin.battery.binding.PageSaveModeBinding;
import com.dorralin.battery.viewmodel.SaveModePageViewModel;

/**
 * The main screen's save-mode page: the power mode cards.
 */
public class SaveModeFragment extends BaseFragment {
    private SaveModePageViewModel viewModel;

    public static SaveModeFragment newInstance() {
        return new SaveModeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageSaveModeBinding binding = DataBindingUtil.inflate(inflater, R.layout.page_save_mode, container, false);
        viewModel = new SaveModePageViewModel(getActivity());
        binding.setViewModel(viewModel);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(viewModel.getAdapter());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Matches the view model created in onCreateView; each new view gets a fresh one, so the
        // old one is stopped here.
        viewModel.stop();
        super.onDestroyView();
    }
}
