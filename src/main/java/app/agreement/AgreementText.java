/*
 * Supplies the fixed content for a user-agreement consent prompt by overriding AgreementContent:
 * type code 5, the agreement and privacy-policy titles, two local HTML asset URLs, and a
 * five-point Chinese body describing device-identifier, location and network use.
 */
package app.agreement;

import consent.AgreementContent;

/**
 * 应用协议
 */
public class AgreementText extends AgreementContent {
    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTitle() {
        return "《用户协议》";
    }

    @Override
    public String getUrl() {
        return "file:///android_asset/html/agreement.html";
    }

    @Override
    public String getBody() {
        return "1. 在浏览使用时，我们会收集、使用设备标识信息用于标识用户和广告推荐。\n" +
                "2. 应用会访问你的当前位置，定位测量你周边的地图信息。\n" +
                "3. 应用会获取网络权限，用于下载图片和地图等数据，搜索地址信息，也会用于缓存网络广告资源。\n" +
                "4. 你可以点击下面对应的按钮，阅读完整版《用户协议》和《隐私政策》，以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                "5. 如果你同意，请点击下面 继续使用 按钮，开始使用本软件。";
    }

    @Override
    public String getPrivacyTitle() {
        return "《隐私政策》";
    }

    @Override
    public String getPrivacyUrl() {
        return "file:///android_asset/html/privacy.html";
    }
}
