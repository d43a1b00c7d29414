/*
 * Registers reload targets with the javarebel ReloaderFactory, wrapping each one in a listener
 * that holds it only through a WeakReference, so registration alone keeps no target alive.
 */
package app.template;

import java.lang.ref.WeakReference;

import org.zeroturnaround.javarebel.ClassEventListener;
import org.zeroturnaround.javarebel.ReloaderFactory;

class ClassReloadRegistrar implements ReloadNotifier {

    @Override
    public void register(ReloadTarget cb) {
        ReloaderFactory.getInstance().addClassReloadListener(new WeakClassListener(cb));
    }

    private static class WeakClassListener implements ClassEventListener {

        private final WeakReference listenerRef;

        WeakClassListener(ReloadTarget listener) {
            this.listenerRef = new WeakReference(listener);
        }
    }

}
