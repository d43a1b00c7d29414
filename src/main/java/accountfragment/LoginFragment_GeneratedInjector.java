package accountfragment;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface LoginFragment_GeneratedInjector extends di.LoginFragmentGeneratedInjector {
}
