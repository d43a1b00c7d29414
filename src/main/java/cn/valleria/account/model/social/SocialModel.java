/*
 * Holds the user's bound social accounts and looks one up by its platform id.
 */
package cn.valleria.account.model.social;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bound social accounts.
 */
public class SocialModel {
    /**
     * Starts empty, so find on a model with no accounts returns null instead of failing.
     */
    private List<SocialAccount> accounts = new ArrayList<>();

    /** The bound account of a platform, or null. */
    public SocialAccount find(String platform) {
        for (SocialAccount account : accounts) {
            // A null platform argument throws NullPointerException; accounts with a null platform
            // never match; among duplicates the first in list order wins.
            if (platform.equals(account.getPlatform())) {
                return account;
            }
        }
        return null;
    }
}
