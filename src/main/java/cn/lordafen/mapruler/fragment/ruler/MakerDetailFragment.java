/*
 * Shows one marker's coordinates in three forms. The MakerVo given to newInstance travels in the
 * fragment arguments, and onCreateView reads it back. The stored latitude and longitude are
 * printed unchanged in the Gcj fields. The same pair is then passed through GeoTransform to fill
 * the Wgs and Bd fields.
 */
package cn.lordafen.mapruler.fragment.ruler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lordafen.mapruler.R;
import cn.lordafen.mapruler.model.entity.GPS;
import cn.lordafen.mapruler.vo.MakerVo;

import base.BaseFragment;

import geo.GeoTransform;

/**
 * 标点
 */
public class MakerDetailFragment extends BaseFragment {

    /**
     * Read back from the arguments in onCreateView; the toolbar title and all six values come from
     * it.
     */
    private MakerVo makerVo;

    @BindView(R.id.tvGcjLat)
    TextView tvGcjLat;

    @BindView(R.id.tvGcjLong)
    TextView tvGcjLong;

    @BindView(R.id.tvWgsLat)
    TextView tvWgsLat;

    @BindView(R.id.tvWgsLong)
    TextView tvWgsLong;

    @BindView(R.id.tvBdLat)
    TextView tvBdLat;

    @BindView(R.id.tvBdLong)
    TextView tvBdLong;

    public MakerDetailFragment() {
    }

    /**
     * Storing the MakerVo as Serializable lets it survive fragment recreation through the
     * arguments bundle.
     */
    public static MakerDetailFragment newInstance(MakerVo makerVo) {
        MakerDetailFragment fragment = new MakerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("makerVo", makerVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_makerdetail, container, false);
        ButterKnife.bind(this, view);
        // component config
        this.initToolbar(view, R.id.toolbar);
        this.makerVo = ((MakerVo) getArguments().getSerializable("makerVo"));
        this.toolbar.setTitle(makerVo.getTitle());
        // The stored pair is shown as it is, with String.valueOf printing the full double.
        tvGcjLat.setText(String.valueOf(this.makerVo.getLatitude()));
        tvGcjLong.setText(String.valueOf(this.makerVo.getLongitude()));
        // Both Wgs values take the same latitude-then-longitude input, and each call converts the
        // pair separately.
        double wgs_lat = GeoTransform.wgsLat(this.makerVo.getLatitude(), this.makerVo.getLongitude());
        double wgs_long = GeoTransform.wgsLong(this.makerVo.getLatitude(), this.makerVo.getLongitude());
        tvWgsLat.setText(String.valueOf(wgs_lat));
        tvWgsLong.setText(String.valueOf(wgs_long));
        // Here a single call returns both parts together in one GPS object.
        GPS gps = GeoTransform.bdGps(this.makerVo.getLatitude(), this.makerVo.getLongitude());
        tvBdLat.setText(String.valueOf(gps.getLat()));
        tvBdLong.setText(String.valueOf(gps.getLon()));
        return view;
    }
}
