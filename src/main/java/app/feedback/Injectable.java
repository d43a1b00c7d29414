/*
 * Lets the generated component inject members into a FeedbackFragment.
 */
package app.feedback;

public interface Injectable {
    void inject(FeedbackFragment fragment);
}
