/*
 * Exercises the table handlers' queries directly: each test inserts a few rows built with the
 * model builders, reads them back through the query the screens use, and checks which rows come
 * back and in what order. The store outlives each test, so the rows are marked with the
 * nanosecond-based unique value or the tag built from it, and the queries and filters select by
 * that mark. The @Before step picks a fixed database name, so these rows never land in a logged-in
 * user's database.
 */
package com.bravotro.stringbean.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravotro.stringbean.db.models.AssignmentStringBean;
import com.bravotro.stringbean.db.models.Client;
import com.bravotro.stringbean.db.models.ClientSite;
import com.bravotro.stringbean.db.models.IncidentStringBean;
import com.bravotro.stringbean.db.models.LibraryStringBean;
import com.bravotro.stringbean.screens.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table handlers as the screens call them, over the store the application (Self) configures.
 * The store lives as long as the test JVM, so each test works on its own values.
 */
@RunWith(RobolectricTestRunner.class)
public class TableHandlersTest {

    /**
     * Read once per test instance, and JUnit makes a new instance for every test method, so each
     * test gets its own value and the tag "t" followed by its digits.
     */
    private final long unique = System.nanoTime();
    private final String tag = "t" + unique;

    @Before
    public void ownDatabase() {
        // not the database of a user that a screen test logged in before
        MainActivity.selectDatabase("table-handlers-test");
    }

    @Test
    public void clientSearchMatchesAnyFieldIgnoringCaseSortedByNameAndDeleteRemoves() {
        ClientsTableHandler clients = ClientsTableHandler.get();
        // Clients b and a carry the tag in their name or in their upper-cased city, while c
        // carries it only in its id; c's absence from the result shows that the search does not
        // match on the id.
        clients.insert(Arrays.asList(
                new Client.Builder().withClientId(tag + "b").withClientName("Beta " + tag).build(),
                new Client.Builder().withClientId(tag + "a").withClientName("Alpha").withCity("City " + tag.toUpperCase()).build(),
                new Client.Builder().withClientId(tag + "c").withClientName("Gamma").build()));

        List<String> found = new ArrayList<>();
        for (Client client : clients.getFilteredClients(tag)) {
            found.add(client.getClientId());
        }
        // Alpha sorts before Beta, so a comes before b even though b was inserted first, which
        // shows the result is ordered by name and not by insertion.
        assertEquals(Arrays.asList(tag + "a", tag + "b"), found);

        assertTrue(clients.deleteClient(tag + "a"));
        assertNull(clients.getClientById(tag + "a"));
        // A second delete of the same id returns false, so the boolean reports whether a row was
        // actually removed.
        assertFalse(clients.deleteClient(tag + "a"));
    }

    @Test
    public void sitesOfAClientComeNewestFirstAndSearchMatchesTheirNames() {
        ClientSitesHandler sites = ClientSitesHandler.get();
        // Two sites of this client with created dates 1 and 2, and one site of a different client
        // id that must not appear.
        sites.insert(Arrays.asList(
                new ClientSite.Builder().withClientId(tag).withSiteName("Old " + tag).withCreatedDate(1).build(),
                new ClientSite.Builder().withClientId(tag).withSiteName("New " + tag).withCreatedDate(2).build(),
                new ClientSite.Builder().withClientId(tag + "x").withSiteName("Other").build()));

        List<ClientSite> ofClient = sites.getByClientId(tag, false);
        // Created date 2 is newer than 1, so the "New" site comes first.
        assertEquals("New " + tag, ofClient.get(0).getSiteName());
        assertEquals(2, ofClient.size());

        ClientSite stored = ofClient.get(0);
        // Lower-case "new" with the upper-cased tag still finds the site, so the location search
        // ignores case; the "Old" site shares the tag but not "new", so it is left out.
        List<ClientSite> searched = sites.getFilteredLocations("new " + tag.toUpperCase());
        assertEquals(1, searched.size());
        // contains uses ClientSite.equals, so the row found by the search must equal the row read
        // by client id.
        assertTrue(searched.contains(stored));
    }

    @Test
    public void incidentLogListsPublishedByPublishDateAndUnpublishedByTitle() {
        IncidentStringBeanTableHandler incidents = IncidentStringBeanTableHandler.get();
        incidents.insert(Arrays.asList(
                new IncidentStringBean.Builder().withFilterId(unique).withTitle("first").withPublished(true).withPublishDate(10).build(),
                new IncidentStringBean.Builder().withFilterId(unique).withTitle("second").withPublished(true).withPublishDate(20).build(),
                new IncidentStringBean.Builder().withFilterId(unique).withTitle("draft " + tag).withPublished(false).build()));

        // Publish dates 20 and 10 come back as second then first, newest first; the draft shares
        // the filter id but is unpublished, so only two rows come back.
        List<IncidentStringBean> published = incidents.getByPublishedAndFilterId(true, unique, false);
        assertEquals(Arrays.asList("second", "first"), Arrays.asList(published.get(0).getTitle(), published.get(1).getTitle()));
        assertEquals(2, published.size());
        // Drafts are found by the text filter, which here matches the tag inside the draft's
        // title.
        List<IncidentStringBean> drafts = incidents.getUnpublishedByFilter(tag, false);
        assertEquals(1, drafts.size());
        assertFalse(drafts.get(0).isPublished());
    }

    @Test
    public void assignmentLogIsTopLevelNewestDueDateFirst() {
        AssignmentStringBeanTableHandler assignments = AssignmentStringBeanTableHandler.get();
        // The inner row is not top level, so it must stay out of the log; the early row's created
        // date is unique, which the maximum check below relies on.
        assignments.insert(Arrays.asList(
                new AssignmentStringBean.Builder().withIsTopLevel(true).withTitle(tag + "early").withDueDate(100).withFilterId(unique).withCreatedDate(unique).build(),
                new AssignmentStringBean.Builder().withIsTopLevel(true).withTitle(tag + "late").withDueDate(Long.MAX_VALUE).withFilterId(unique).build(),
                new AssignmentStringBean.Builder().withIsTopLevel(false).withTitle(tag + "inner").withFilterId(unique).build()));

        // getAllTopLevel returns every top-level row in the store, other tests' rows included, so
        // titlesOf keeps only this test's titles before the order is compared.
        List<AssignmentStringBean> log = assignments.getAllTopLevel();
        assertEquals(Arrays.asList(tag + "late", tag + "early"), titlesOf(log));
        // No long is greater than Long.MAX_VALUE, so the first row of the whole log holds that due
        // date whichever test inserted the other rows.
        assertEquals(Long.MAX_VALUE, log.get(0).getDueDate());
        // The filter id counts all three rows, the inner one included, unlike the top-level log.
        assertEquals(3, assignments.getAllFiltered(unique).size());
        // The early row's created date equals unique, so the stored maximum is at least that
        // value.
        assertTrue(assignments.getMaxCreatedDate() >= unique);
    }

    private List<String> titlesOf(List<AssignmentStringBean> beans) {
        List<String> titles = new ArrayList<>();
        for (AssignmentStringBean bean : beans) {
            // Skips rows of other tests and rows without a title.
            if (bean.getTitle() != null && bean.getTitle().startsWith(tag)) {
                titles.add(bean.getTitle());
            }
        }
        return titles;
    }

    @Test
    public void libraryTabListsOneTypeOfAFilterNewestFirst() {
        LibraryStringBeanTableHandler library = LibraryStringBeanTableHandler.get();
        // Two canned rows with created dates 1 and 2, and one row of type my under the same filter
        // id.
        library.insert(Arrays.asList(
                new LibraryStringBean.Builder().withFilterId(unique).withType("canned").withTitle("old").withCreatedDate(1).build(),
                new LibraryStringBean.Builder().withFilterId(unique).withType("canned").withTitle("new").withCreatedDate(2).build(),
                new LibraryStringBean.Builder().withFilterId(unique).withType("my").withTitle("mine").build()));

        // Only type canned comes back, so the my row is excluded and the count is two.
        List<LibraryStringBean> canned = library.getAllFilteredByType(unique, "canned");
        assertEquals(2, canned.size());
        assertEquals("new", canned.get(0).getTitle());
        assertEquals("old", canned.get(1).getTitle());
    }
}
