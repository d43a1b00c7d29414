/*
 * Keeps a screen's product list in a ViewModel. It loads the list once through an injected
 * ProductListLoader and keeps a lookup of products by product number for getProduct.
 */
package cn.valleria.store.product;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.product2.ProductListLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ProductListModel extends ViewModel {


    private MutableLiveData<List<Product>> productsLiveData;
    private List<String> productNos;

    @Inject
    ProductListLoader repository;


    private Map<String,Product> productMap = new HashMap<>();


    public Product getProduct(String productNo){
       return productMap.get(productNo);
    }

    /**
     * Only the first call stores the numbers and starts a fetch. Later calls return the same
     * LiveData and ignore their argument, so a second call with other numbers fetches nothing.
     */
    public MutableLiveData<List<Product>> loadProducts(List<String> productNos) {
        if (this.productsLiveData==null){
            this.productNos = productNos;
            this.productsLiveData = new MutableLiveData<>();
            repository.fetchProducts(productNos, productsLiveData);
        }
        return this.productsLiveData;
    }

    /**
     * Fetches again using the numbers and the LiveData stored by loadProducts, so loadProducts
     * must have run first.
     */
    public void refresh(){
        repository.fetchProducts(productNos, productsLiveData);
    }

    /**
     * Rebuilds the lookup from scratch. Null leaves it empty, and when two products share a number
     * the last one wins.
     */
    public void cacheProducts(List<Product> products) {
        productMap.clear();
        if (products==null) return;
        for (Product product : products) {
            productMap.put(product.getProductNo(), product);
        }
    }
}
