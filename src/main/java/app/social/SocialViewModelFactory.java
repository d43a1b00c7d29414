/*
 * Dagger factory that returns a new SocialViewModel on every get call, through a static create
 * method that needs no instance.
 */
package app.social;

import cn.valleria.account.model.social.SocialViewModel;

public final class SocialViewModelFactory implements dagger.internal.Factory<SocialViewModel> {
    @Override
    public SocialViewModel get() {
        return create();
    }

    public static SocialViewModel create() {
        return new SocialViewModel();
    }
}
