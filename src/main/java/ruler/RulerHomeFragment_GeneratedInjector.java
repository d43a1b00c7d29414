package ruler;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface RulerHomeFragment_GeneratedInjector extends injection.RulerHomeFragmentGeneratedInjector {
}
