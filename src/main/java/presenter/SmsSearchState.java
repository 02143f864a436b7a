/*
 * Reads every SMS through readRows, newest first, and groups the messages by address in the order
 * each address first appears. The sections therefore come out ordered by their latest message.
 * matches looks in the body and the address, and the getters give detail screens a section and its
 * full list of messages.
 */
package presenter;

import android.Manifest;
import android.provider.Telephony;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's messages, one section per address, newest first.
 */
public class SmsSearchState extends SearchState<SMSBean, SMSection> {

    public SmsSearchState(AbstractSearchActivity<?> activity) {
        super(activity);
    }

    @Override
    public String getPermission() {
        return Manifest.permission.READ_SMS;
    }

    @Override
    public List<SMSection> load() {
        // A LinkedHashMap keeps insertion order. Because rows arrive in descending date order, the
        // first address seen is the one with the newest message.
        final Map<String, List<SMSBean>> byAddress = new LinkedHashMap<>();
        String[] projection = {Telephony.Sms._ID, Telephony.Sms.ADDRESS, Telephony.Sms.PERSON,
                Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.BODY};
        // The cursor indices used below follow the projection: 0 id, 1 address, 2 person, 3 date,
        // 4 type, 5 body.
        readRows(Telephony.Sms.CONTENT_URI, projection, Telephony.Sms.DATE + " DESC", cursor -> {
            // A null address is grouped under the empty string, so matches can call contains on
            // the address without a null check.
            String address = cursor.getString(1) == null ? "" : cursor.getString(1);
            List<SMSBean> messages = byAddress.get(address);
            if (messages == null) {
                messages = new ArrayList<>();
                byAddress.put(address, messages);
            }
            messages.add(new SMSBean(cursor.getInt(0), cursor.getLong(3), address, cursor.getString(2),
                    cursor.getInt(4), cursor.getString(5)));
        });
        List<SMSection> found = new ArrayList<>();
        for (Map.Entry<String, List<SMSBean>> entry : byAddress.entrySet()) {
            List<SMSBean> messages = entry.getValue();
            // messages.get(0) is the newest message of the address because of the sort. The list
            // is never empty, since it is only created when a row is added to it.
            SMSection section = new SMSection(activity, entry.getKey(), messages.get(0).getDate(), messages);
            // num holds the number of messages for this address, counted before any keyword
            // narrows the rows.
            section.num.set(messages.size());
            found.add(section);
        }
        return found;
    }

    @Override
    public boolean matches(SMSBean bean, String keyword) {
        // The check is case-sensitive contains. The body may be null and is guarded; the address
        // never is null, because load replaced null with the empty string.
        return (bean.getBody() != null && bean.getBody().contains(keyword)) || bean.getAddress().contains(keyword);
    }

    public SMSection getSection(long id) {
        return findSection(id);
    }

    /**
     * Every message of the section, whatever the keyword narrowed its rows to.
     */
    public List<SMSBean> getSectionBeans(SMSection section) {
        return section.getCopy();
    }

    /**
     * Returns the same list as getSectionBeans.
     */
    public List<SMSBean> getSectionMessages(SMSection section) {
        return getSectionBeans(section);
    }
}
