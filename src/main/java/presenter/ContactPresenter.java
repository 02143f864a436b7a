/*
 * Reads one phone row per number, groups the rows by contact id into ContactsSection objects and
 * lets the search match on name or number, under the contacts read permission.
 */
package presenter;

import android.Manifest;
import android.provider.ContactsContract;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's contacts, one section per contact holding its phone numbers, by name.
 */
public class ContactPresenter extends SearchState<ContactsBean, ContactsSection> {

    public ContactPresenter(AbstractSearchActivity<?> activity) {
        super(activity);
    }

    @Override
    public String getPermission() {
        return Manifest.permission.READ_CONTACTS;
    }

    @Override
    public List<ContactsSection> load() {
        // Keyed by contact id in first-seen order; rows are sorted by display name, so sections
        // come out in alphabetical order.
        final Map<Long, List<ContactsBean>> byContact = new LinkedHashMap<>();
        // Cursor indexes 0 to 2 follow this order: contact id, display name, number.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        readRows(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC", cursor -> {
            List<ContactsBean> numbers = byContact.get(cursor.getLong(0));
            if (numbers == null) {
                numbers = new ArrayList<>();
                byContact.put(cursor.getLong(0), numbers);
            }
            // A null name or number becomes "", so matches can call contains on both.
            numbers.add(new ContactsBean(cursor.getString(1) == null ? "" : cursor.getString(1),
                    cursor.getString(2) == null ? "" : cursor.getString(2)));
        });
        List<ContactsSection> found = new ArrayList<>();
        for (List<ContactsBean> numbers : byContact.values()) {
            // Each list holds at least one entry, since it is created only when a row is added;
            // the first entry's name titles the section.
            ContactsSection section = new ContactsSection(activity, numbers.get(0).getName(), numbers);
            // One row for the contact, showing all its numbers; the detail screen lists them.
            section.copy = numbers;
            // Copied into a new list so list is not a view of copy. Example: a contact with three
            // numbers keeps all three in copy and only the first in list.
            section.list = new ArrayList<>(numbers.subList(0, 1));
            found.add(section);
        }
        return found;
    }

    @Override
    public boolean matches(ContactsBean bean, String keyword) {
        // A case-sensitive substring test on either field.
        return bean.getName().contains(keyword) || bean.getPhone_number().contains(keyword);
    }
}
