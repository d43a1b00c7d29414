/*
 * Holds social account data for a screen in a LiveData created on first access. load hands that
 * LiveData to the injected repository to fill. Observers attach through getSocialData, and
 * getSocialModel reads the current value, which stays null until something sets it.
 */
package cn.valleria.account.model.social;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import app.social.SocialAccountRepository;

public class SocialViewModel extends ViewModel {

    private MutableLiveData<SocialModel> socialData;

    @Inject SocialAccountRepository repository;

    public MutableLiveData<SocialModel> getSocialData() {
        if (socialData == null) {
            socialData = new MutableLiveData<>();
        }
        return socialData;
    }

    public SocialModel getSocialModel() {
        return getSocialData().getValue();
    }

    public SocialAccountRepository getRepository() {
        return repository;
    }

    public void load() {
        // Requires repository to be set first, either by injection or by the injector class.
        repository.loadSocialModel(getSocialData());
    }
}
