/*
 * Describes each kind of QR content the app recognises: a fixed type id, icon and title resources,
 * an optional action label, how to open the matching make-input screen, and what the result action
 * does with scanned text. Subclasses override only what differs, inheriting the -1 action label
 * and the null-safe pass-through formatting otherwise. Type ids run 0 text, 1 email, 2 phone, 3
 * URL, 4 product, 5 wifi, 6 contact. Every launchInput except wifi's passes that same id to
 * MakeInputActivity alongside a view id, so the id and the view id must stay in step.
 */
package app.qrcode.type;

import android.content.Intent;
import android.net.Uri;

import com.action.qrcode.make.MakeInputActivity;
import com.action.qrcode.scan.SimpleBrowseActivity;
import com.betteridea.barcode.qrcode.R;

import androidx.fragment.app.FragmentActivity;

import app.make.MakeFragment;
import app.database.ActionLauncher;
import app.scan.GuideHelper;
import app.core.AdManager;
import app.ui.callbacks.AppExtensionsKt;
import app.ratedialog.CoroutineUtils;

import contact.mecard.ContactCard;

import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Each kind of QR content is a singleton. By default, launchInput and operate do nothing.
 */
public abstract class ContentType {

    /**
     * Returns defaultActionRes (-1) to mean there is no action label; Phone, Email, Url, Product
     * and Contact override it with a string resource, while Text and Wifi keep -1.
     */
    public int getActionRes() {
        return defaultActionRes;
    }

    public void launchInput(MakeFragment fragment) {

    }

    /**
     * Numeric id of the kind; each launchInput that opens MakeInputActivity passes this same
     * number as its last argument.
     */
    public abstract int getTypeId();

    public abstract int getIconRes();

    public abstract int getTitleRes();

    public void operate(FragmentActivity context, String content) {

    }

    /**
     * Value getActionRes returns when a subtype has no action; -1 is never a generated resource
     * id, so it can be told apart from a real label.
     */
    public final int defaultActionRes = -1;
    public final int defaultIconRes = R.drawable.icon_copy;
    public final int defaultTitleRes = R.string.copy;

    public final int defaultActionIconRes = R.drawable.icon_search;
    public final int defaultActionTitleRes = R.string.search;

    /**
     * Only ContactType overrides this, and because toShareText calls it through the object, shared
     * contact text gets the same line-by-line layout as the screen.
     */
    public String formatContent(String content) {
        return content == null ? "" : content;
    }

    /**
     * The text handed to a share: the content as the result screen shows it.
     */
    public String toShareText(String content) {
        return formatContent(content);
    }

    /**
     * Fallback kind for content matching no other pattern; it keeps the -1 action and the no-op
     * operate, so only its input screen does anything.
     */
    public static final class TextType extends ContentType {
        public static final TextType INSTANCE = new TextType();

        public int getTypeId() {
            return 0;
        }

        public int getIconRes() {
            return R.drawable.icon_text;
        }

        public int getTitleRes() {
            return R.string.make_text;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_text, 0);
        }
    }

    public static final class PhoneType extends ContentType {
        public static final PhoneType INSTANCE = new PhoneType();

        public int getTypeId() {
            return 2;
        }

        public int getIconRes() {
            return R.drawable.icon_phone;
        }

        public int getTitleRes() {
            return R.string.make_phone;
        }

        public int getActionRes() {
            return R.string.dial_number;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_phone, 2);
        }

        /**
         * Passes the scanned text to the dialer helper unchanged, with no cleanup of spaces or
         * separators.
         */
        public void operate(final FragmentActivity context, String content) {
            ActionLauncher.dialNumber(context, content);
        }
    }

    public static final class EmailType extends ContentType {
        public static final EmailType INSTANCE = new EmailType();

        public int getTypeId() {
            return 1;
        }

        public int getIconRes() {
            return R.drawable.icon_email;
        }

        public int getTitleRes() {
            return R.string.make_email;
        }

        public int getActionRes() {
            return R.string.new_mail;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_email, 1);
        }

        public void operate(final FragmentActivity context, String content) {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse("mailto:" + content));
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", "");
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
                // startActivity throws when no mail app can take the intent; the failure becomes a
                // mail_error toast instead of a crash.
                String message = context.getString(R.string.mail_error);
                AppExtensionsKt.showToast(message, 0, 2);
            }
        }
    }


    public static final class UrlType extends ContentType {
        public static final UrlType INSTANCE = new UrlType();

        public int getTypeId() {
            return 3;
        }

        public int getIconRes() {
            return R.drawable.icon_url;
        }

        public int getTitleRes() {
            return R.string.make_url;
        }

        @Override
        public int getActionRes() {
            return R.string.visit_site;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_url, 3);
        }

        public void operate(final FragmentActivity context, String content) {
            // The same guide-dialog callback is given to both paths, the external viewer through
            // startActivityOrElse and, if that throws, SimpleBrowseActivity, so the guide dialog
            // is wired up on either path.
            Intent intent = AppExtensionsKt.buildViewIntent(content);
            try {
                CoroutineUtils.startActivityOrElse(context, intent, (resultCode, data) -> {
                    GuideHelper.INSTANCE.showGuideDialog(context);
                    return Unit.INSTANCE;
                });
            } catch (Exception exception) {
                // fall back to the in-app browser
                SimpleBrowseActivity.Companion.start(context, content, (resultCode, data) -> {
                    GuideHelper.INSTANCE.showGuideDialog(context);
                    return Unit.INSTANCE;
                });
            }
        }
    }

    public static final class ProductType extends ContentType {
        public static final ProductType INSTANCE = new ProductType();

        public int getTypeId() {
            return 4;
        }

        public int getIconRes() {
            return R.drawable.icon_product;
        }

        public int getTitleRes() {
            return R.string.make_product;
        }

        @Override
        public int getActionRes() {
            return R.string.search_product;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_product, 4);
        }

        public void operate(final FragmentActivity context, String content) {
            // The scanned code fills the format argument of search_product_url, e.g. 5901234123457
            // is placed into that URL, and the finished URL goes to openSearch.
            String url = context.getString(R.string.search_product_url, new Object[]{content});

            ActionLauncher.openSearch(context, url);
        }
    }

    /**
     * Wifi has no input screen and no operate override; choosing it in the make list only shows a
     * Coming Soon toast, and its result action does nothing.
     */
    public static final class WifiType extends ContentType {
        public static final WifiType INSTANCE = new WifiType();

        public int getTypeId() {
            return 5;
        }

        public int getIconRes() {
            return R.drawable.icon_wifi;
        }

        public int getTitleRes() {
            return R.string.make_wifi;
        }

        public void launchInput(final MakeFragment fragment) {
            AppExtensionsKt.showToast("Coming Soon", 0, 2);
        }
    }

    public static final class ContactType extends ContentType {
        public static final ContactType INSTANCE = new ContactType();

        public int getTypeId() {
            return 6;
        }

        public int getIconRes() {
            return R.drawable.icon_contact;
        }

        public int getTitleRes() {
            return R.string.make_contacts;
        }

        @Override
        public int getActionRes() {
            // Shares the dial label because operate dials the first entry of phones.
            return R.string.dial_number;
        }

        public void launchInput(final MakeFragment fragment) {
            MakeInputActivity.Companion.start(fragment, R.id.make_contact, 6);
        }

        /**
         * The card is parsed again here rather than reusing formatContent's result, so a bad card
         * reports an error once per call of each method.
         */
        public void operate(final FragmentActivity context, String content) {
            ContactCard meCard;
            // A parse failure is reported and then handled like a card with no entries in phones.
            try {
                meCard = CoroutineUtils.parseMeCard(content);
            } catch (Exception exception) {
                AdManager.reportError();
                meCard = null;
            }
            // Dials only when phones has at least one entry. A null card, or phones null or
            // empty, shows the operation_failure toast.
            if (meCard != null ? meCard.phones != null && !meCard.phones.isEmpty() : false) {
                String number = meCard.phones.get(0);
                ActionLauncher.dialNumber(context, number);
            } else {
                AppExtensionsKt.showToast(CoroutineUtils.getStringRes(R.string.operation_failure), 0, 2);
            }
        }


        @Override
        public String formatContent(String content) {
            // Only text starting with MECARD:, matched ignoring case, is parsed; other text, or a
            // card that fails to parse, falls through to the null-safe raw content. Example: name
            // Ann with phones 123 and 456 and no email or address gives Ann, 123 and 456 on three
            // lines.
            if (content != null && StringsKt.startsWith(content, "MECARD:", true)) {
                ContactCard meCard;
                try {
                    meCard = CoroutineUtils.parseMeCard(content);
                } catch (Exception exception) {
                    AdManager.reportError();
                    meCard = null;
                }
                if (meCard != null) {
                    // Each non-null field goes on its own line in the order name, every entry of phones,
                    // email, address. The result ends with a newline. If all four are null, the result is an
                    // empty string, not the raw content.
                    StringBuilder str = new StringBuilder();
                    if (meCard.name != null) {
                        str.append(meCard.name + "\n");
                    }
                    if (meCard.phones != null) {
                        for (String telephone : meCard.phones) {
                            str.append(telephone + "\n");
                        }
                    }
                    if (meCard.email != null) {
                        str.append(meCard.email + "\n");
                    }
                    if (meCard.address != null) {
                        str.append(meCard.address + "\n");
                    }
                    String string = str.toString();
                    return string;
                }
            }
            return content == null ? "" : content;
        }
    }
}
