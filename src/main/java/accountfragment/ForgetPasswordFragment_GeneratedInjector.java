package accountfragment;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface ForgetPasswordFragment_GeneratedInjector extends di.ForgetPasswordFragmentGeneratedInjector {
}
