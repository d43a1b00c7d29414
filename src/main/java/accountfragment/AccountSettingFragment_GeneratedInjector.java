package accountfragment;

/**
 * Listed by the fragment component; the injector its fragment's Hilt base casts to.
 */
public interface AccountSettingFragment_GeneratedInjector extends di.AccountSettingFragmentGeneratedInjector {
}
