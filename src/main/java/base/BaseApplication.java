package base;

import app.KKApplication;

/**
 * Base of the app's application class; its onCreate runs after the injection.
 */
public abstract class BaseApplication extends KKApplication {
}
