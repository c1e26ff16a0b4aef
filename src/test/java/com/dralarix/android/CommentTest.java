/*
 * Drives the product page's comment dialog in Robolectric and checks both what it shows and what
 * the server then holds. openComments builds the page for product 1, opens the dialog and returns
 * its root view. row, replyRow, submit and confirmDelete find and act on one comment or reply row.
 * serverComments reads product 1's comments straight from the API, so each change made through the
 * dialog is checked against stored data. Any edit to server data or any login has to happen before
 * openComments, so that the first load already carries it.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.common.Common;
import com.dralarix.android.model.Comment;
import com.dralarix.android.model.CommentAddRequest;
import com.dralarix.android.model.CommentReply;
import com.dralarix.android.view.activitis.ProductsViewActivity;
import com.dralarix.android.view.fragmentDialog.CommentProductDialogFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class CommentTest extends AppTest {

    /** Opens product 1's page and its comments through "Write a Comment", once they show. */
    private static View openComments() {
        // Set before the activity is built, so that product 1's page is the one it loads.
        Common.PRODUCT_id = 1;
        ProductsViewActivity activity = Robolectric.buildActivity(ProductsViewActivity.class).setup().get();
        // The write-comment tap is made only once the page's loading view has gone.
        waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
        activity.findViewById(R.id.tv_write_comment).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CommentProductDialogFragment.TAG) != null);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(CommentProductDialogFragment.TAG);
        // Waits until the toolbar title is no longer "Comment (100)", the text it is taken to show
        // before the comment count arrives; only then do the rows match the server.
        waitFor(() -> !title(fragment.getView()).equals("Comment (100)"));
        return fragment.getView();
    }

    private static String title(View root) {
        return ((Toolbar) root.findViewById(R.id.toolbar)).getTitle().toString();
    }

    /** Lays the list out in full and gives the row showing text, or null. */
    private static View row(RecyclerView list, String text) {
        // Measures and lays the list out at exactly 1000 by 4000 pixels, so that every row inside
        // that height gets a bound holder. findViewHolderForAdapterPosition gives null for a
        // position that is not laid out, and the null check skips it, so a row below 4000 pixels
        // counts as not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // The first row whose comment_msg matches wins, so with duplicate texts the earliest
            // position is returned.
            if (h != null && text.equals(text(h.itemView, R.id.comment_msg))) return h.itemView;
        }
        return null;
    }

    /** The comment's row, with its replies opened. */
    private static View replyRow(View root, String comment, String reply) {
        View row = row(root.findViewById(R.id.comment_recycler), comment);
        RecyclerView replies = row.findViewById(R.id.reply_comment_recycler);
        // The reply count is tapped only while the reply list is hidden, so a second replyRow call
        // on the same comment does not tap it again.
        if (replies.getVisibility() != View.VISIBLE) row.findViewById(R.id.tv_cmt_reply_count).performClick();
        // The comment must be found, because a null row from row() would fail on the findViewById
        // call above.
        return row(replies, reply);
    }


    /**
     * Taps the row's reply or edit button, types into the row's et_comment box and sends it with
     * tv_submit; setText replaces any text the box already holds.
     */
    private static void submit(View row, int action, String text) {
        row.findViewById(action).performClick();
        ((TextView) row.findViewById(R.id.et_comment)).setText(text);
        row.findViewById(R.id.tv_submit).performClick();
    }

    private static void confirmDelete(View row) {
        row.findViewById(R.id.comment_delete).performClick();
        // The latest dialog is the confirmation raised by the delete tap; the cast expects the
        // androidx AlertDialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<Comment> serverComments() throws Exception {
        // A synchronous execute() reads the stored list rather than the UI; the tests expect it in
        // server order, with a new comment last.
        return ApiClient.getPostServices().getCommentProduct(1).execute().body().getComdata();
    }

    @Test
    public void commentsShowAndOneIsAdded() throws Exception {
        // Logging in makes the user's own comment show its edit button, which the asserts below
        // check against another user's comment.
        login();
        View root = openComments();
        RecyclerView list = root.findViewById(R.id.comment_recycler);
        // The seed data holds two comments for product 1.
        assertEquals("Comment (2)", title(root));
        View others = row(list, "Does it support two SIM cards?");
        View mine = row(list, "Is a charger included in the box?");
        assertEquals("View Reply (1)", text(others, R.id.tv_cmt_reply_count));
        assertEquals(View.GONE, others.findViewById(R.id.comment_edit).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.comment_edit).getVisibility());
        // The user name is waited for, not asserted at once, because it can fill in after the row
        // itself.
        waitFor(() -> "Rahim Uddin".equals(text(mine, R.id.username)));
        assertNotNull(replyRow(root, "Does it support two SIM cards?", "Yes, dual SIM with 5G on both."));

        TextView input = root.findViewById(R.id.et_comment_text);
        // Three spaces count as empty: a toast is shown in place of a send.
        input.setText("   ");
        root.findViewById(R.id.btn_comment_send).performClick();
        assertEquals("Please write something..", ShadowToast.getTextOfLatestToast());

        input.setText("Does it come in red?");
        root.findViewById(R.id.btn_comment_send).performClick();
        // The title count rises from 2 to 3, and the new comment is stored third, at index 2.
        waitFor(() -> title(root).equals("Comment (3)"));
        waitFor(() -> row(list, "Does it come in red?") != null);
        assertEquals("Does it come in red?", serverComments().get(2).getText());
    }

    @Test
    public void aCommentIsRepliedToEditedAndDeleted() throws Exception {
        login();
        // Made before openComments, so that the first load already sees the changed owner.
        serverData().getAsJsonArray("comments").get(0).getAsJsonObject().addProperty("user_id", "1"); // both comments the user's
        View root = openComments();
        RecyclerView list = root.findViewById(R.id.comment_recycler);
        String mine = "Is a charger included in the box?";

        // A single space is refused with the same toast as an empty box.
        submit(row(list, mine), R.id.comment_reply, " ");
        assertEquals("Please write something..", ShadowToast.getTextOfLatestToast());
        submit(row(list, mine), R.id.comment_reply, "Thanks, that helps.");
        // The row is looked up again on each poll, and null-checked so that text() never gets a
        // null view while the row is missing.
        waitFor(() -> row(list, mine) != null && "View Reply (2)".equals(text(row(list, mine), R.id.tv_cmt_reply_count)));
        // The new reply is the second reply, at index 1, of the second comment.
        assertEquals("Thanks, that helps.", serverComments().get(1).getReplies().get(1).getText());

        View row = row(list, mine);
        // The first edit tap is checked to fill et_comment with the comment's current text; submit
        // then taps edit again before typing the new text.
        row.findViewById(R.id.comment_edit).performClick();
        assertEquals(mine, text(row, R.id.et_comment));
        submit(row, R.id.comment_edit, "Is a 33W charger included?");
        waitFor(() -> row(list, "Is a 33W charger included?") != null);
        assertEquals("Is a 33W charger included?", serverComments().get(1).getText());

        confirmDelete(row(list, "Is a 33W charger included?"));
        // Deleting one of the two comments drops the title to 1, and the server to one comment.
        waitFor(() -> title(root).equals("Comment (1)"));
        assertEquals(1, serverComments().size());

        // the last comment deleted, none is shown
        confirmDelete(row(list, "Does it support two SIM cards?"));
        waitFor(() -> title(root).equals("Comment (0)"));
        // With the last comment gone the adapter holds no item at all.
        assertEquals(0, list.getAdapter().getItemCount());

        // a reload that can't reach the server says so and shows the page
        offline(true);
        // Called directly because the swipe animation does not run here; while offline, the test
        // expects a toast and the page shown again with loading hidden.
        HomeTest.pullToRefresh(root.findViewById(R.id.lay_swipe_refresh));
        waitFor(() -> "Please Check your Inter Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, root.findViewById(R.id.loading).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.full_layout).getVisibility());
    }

    @Test
    public void aReplyIsRepliedToEditedAndDeleted() throws Exception {
        // stamps without a millisecond part show no time (on the product page and in the dialog)
        JsonObject first = serverData().getAsJsonArray("comments").get(0).getAsJsonObject();
        first.addProperty("created_at", "2024-06-02T10:00:00Z");
        first.getAsJsonArray("replies").get(0).getAsJsonObject().addProperty("created_at", "2024-06-02T12:30:00Z");
        // A reply is added as the logged-in user before the dialog opens, so comment 1 carries one
        // reply from another user and one reply of the user's own, at index 1.
        CommentAddRequest own = new CommentAddRequest();
        own.setComment_id("1");
        own.setText("Mine works with two SIMs too.");
        // The value login() returns is passed along with the request.
        ApiClient.getPostServices().addReplyProduct(own, login()).execute();
        View root = openComments();
        String comment = "Does it support two SIM cards?";

        View others = replyRow(root, comment, "Yes, dual SIM with 5G on both.");
        assertEquals(View.GONE, others.findViewById(R.id.comment_edit).getVisibility());
        assertEquals("", text(others, R.id.comment_time));
        assertEquals("", text(row(root.findViewById(R.id.comment_recycler), comment), R.id.comment_time));
        // A reply to a reply is stored in comment 1's own reply list: it becomes the third reply,
        // and its comment id is "1".
        submit(others, R.id.comment_reply, "Good to know.");
        waitFor(() -> replyRow(root, comment, "Good to know.") != null);
        List<CommentReply> replies = serverComments().get(0).getReplies();
        assertEquals(3, replies.size());
        assertEquals("1", replies.get(2).getCommentId());

        // Edits the user's own reply, the one added through the API above.
        submit(replyRow(root, comment, "Mine works with two SIMs too."), R.id.comment_edit, "Mine works with one SIM only.");
        waitFor(() -> replyRow(root, comment, "Mine works with one SIM only.") != null);
        assertEquals("Mine works with one SIM only.", serverComments().get(0).getReplies().get(1).getText());

        // Deleting the reply added by the test brings comment 1's replies back to two.
        confirmDelete(replyRow(root, comment, "Good to know."));
        waitFor(() -> replyRow(root, comment, "Good to know.") == null);
        assertEquals(2, serverComments().get(0).getReplies().size());
    }
}
