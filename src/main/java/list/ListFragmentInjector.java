/*
 * Declares the component method that fills a ListModel's injected field.
 */
package list;

/**
 * The fragment component implements this to inject a ListModel.
 */
public interface ListFragmentInjector {
    void inject(ListModel listModel);
}
