/*
 * Builds the order screen: onCreateView inflates the layout, binds views with ButterKnife, sets up
 * the toolbar and a vertical list with dividers, then starts an asynchronous getLatestOrders
 * request through the injected AccountManager's PayService. The adapter reads the shared orders
 * field on every bind, and a successful response replaces that field and calls
 * notifyDataSetChanged. Each row shows the product title, the creation time and the formatted pay
 * amount.
 */
package cn.valleria.license.fragment;

import res.IdRes;
import res.LayoutRes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.valleria.kkcore.ca.net.NetResponse;
import cn.valleria.license.model.PayService;
import cn.valleria.store.payment.PayOrder;
import cn.valleria.store.product.Product;

import app.account.AccountManager;

import ui.Messages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows the latest orders. The list stays empty until the request succeeds; a failure is told.
 */
public class OrderListFragment extends BaseOrderListFragment{

    /**
     * Null until the first successful response; getItemCount treats null as zero rows.
     */
    private List<PayOrder> orders;

    private OrderAdapter orderAdapter;

    @BindView(IdRes.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set by OrderListFragmentInjector when the base class injects on attach, which comes before
     * onCreateView.
     */
    AccountManager orderService;

    /**
     * No locale or time zone is passed, so the device defaults apply.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 HH:mm");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.order_list, container, false);
        ButterKnife.bind(this, view);
        initToolbar(view, IdRes.toolbar);
        toolbar.setTitle("我的订单");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        orderAdapter = new OrderAdapter();
        recyclerView.setAdapter(orderAdapter);

        // Retrofit on Android delivers these callbacks on the main thread, so they can update the
        // adapter and show messages directly.
        orderService.getService(PayService.class).getLatestOrders(1).enqueue(new Callback<NetResponse<List<PayOrder>>>() {
            @Override
            public void onFailure(Call<NetResponse<List<PayOrder>>> call, Throwable e) {
                // Network or conversion errors land here; the list is left as it was.
                Messages.show(getActivity(), "网络请求失败");
            }

            @Override
            public void onResponse(Call<NetResponse<List<PayOrder>>> call, Response<NetResponse<List<PayOrder>>> result) {
                // body() is null for a non-2xx HTTP status, which gets the same generic failure
                // text as onFailure.
                NetResponse<List<PayOrder>> response = result.body();
                // A response that is not successful leaves the current list unchanged and says why.
                if (response != null && response.isSuccess()) {
                    // Replaces the whole list; rows are read from this field on each bind.
                    orders = response.getData();
                    orderAdapter.notifyDataSetChanged();
                } else {
                    Messages.show(getActivity(), response == null ? "网络请求失败" : response.getMessage());
                }
            }
        });

        return wrapContentView(view);
    }

    /**
     * Row holder whose three text fields ButterKnife fills in the constructor.
     */
    class OrderItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(IdRes.titleText)
        TextView titleTextView;
        @BindView(IdRes.subtitleText)
        TextView subtitleTextView;
        @BindView(IdRes.rightText)
        TextView rightTextView;


        public OrderItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private class OrderAdapter extends RecyclerView.Adapter<OrderItemViewHolder> {

        @Override
        public void onBindViewHolder(@NonNull OrderItemViewHolder holder, int position) {
            // position stays within 0 to orders.size() - 1 because getItemCount reports
            // orders.size().
            PayOrder order = orders.get(position);
            holder.titleTextView.setText(order.getProductTitle());
            holder.subtitleTextView.setText(dateFormat.format(order.getCreateTime()));
            holder.rightTextView.setText(Product.formatPriceText((int)order.getProductPayAmount()));
        }

        @NonNull
        @Override
        public OrderItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with getContext(), the wrapped fragment context from the base class.
            return new OrderItemViewHolder(LayoutInflater.from(getContext()).inflate(LayoutRes.order_item, parent, false));
        }

        @Override
        public int getItemCount() {
            // Zero rows while orders is null, before any request has succeeded.
            return orders == null ? 0 : orders.size();
        }
    }

}
