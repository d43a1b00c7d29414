package feedback;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface FeedbackFragment_GeneratedInjector extends app.feedback.Injectable {
}
