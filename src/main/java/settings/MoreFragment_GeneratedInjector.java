package settings;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface MoreFragment_GeneratedInjector extends di.MoreFragmentGeneratedInjector {
}
