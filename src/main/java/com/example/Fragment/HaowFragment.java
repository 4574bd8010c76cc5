/*
 * Inflates the home tab layout and makes its txt_dahua view open DahuaListAct when tapped; the
 * fragment keeps no state of its own.
 */
package com.example.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.firstdemo.DahuaListAct;
import com.example.firstdemo.R;

/**
 * Home tab: the way into the market order list.
 */
public class HaowFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View hw_view = inflater.inflate(R.layout.layout_hwfragment, container, false);
        hw_view.findViewById(R.id.txt_dahua).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is the host screen here, since clicks only reach a view that is
                // attached.
                startActivity(new Intent(getActivity(), DahuaListAct.class));
            }
        });
        return hw_view;
    }
}
