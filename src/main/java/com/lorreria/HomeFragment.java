/*
 * Inflates the home layout, binds its buttons' click handlers with ButterKnife, and turns each
 * click into a view intent for a link taken from string resources.
 */
package com.lorreria;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * The home screen's three link buttons; each opens its page in whatever app views links.
 */
public class HomeFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept so onDestroyView can release the bindings made to this view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the click handlers' hold on the destroyed view.
        unbinder.unbind();
    }

    @OnClick(R.id.btn_login)
    void clickLogin() {
        openLink(R.string.link_login);
    }

    @OnClick(R.id.btn_more)
    void clickMore() {
        openLink(R.string.link_more);
    }

    @OnClick(R.id.btn_website)
    void clickWebsite() {
        openLink(R.string.link_website);
    }

    private void openLink(int linkId) {
        // Uri.parse does not check the link, and if no installed app handles it, startActivity
        // throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(linkId))));
    }
}
