/*
 * Shows a cancelable fragment with a rate button that opens this app's store listing;
 * UpdateChecker pushes it when a newer version name is known.
 */
package app.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.LayoutIds;
import ui.ViewIds;

import base.BaseFragment;

public class MarketRateFragment extends BaseFragment {
    @Override
    public boolean isCancelable() {
        // Reports the fragment as cancelable to its base class.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.marketRateFragment, container, false);
        Button rateView = view.findViewById(ViewIds.rateButton);
        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String marketUrl = "market://details?id=" + context.getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(marketUrl));
                startActivity(intent);
            }
        });

        return view;
    }
}
