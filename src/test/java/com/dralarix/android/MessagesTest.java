/*
 * Robolectric tests for the messaging screens of HomeActivity, checked both on screen and against
 * what the API returns. openMessages logs in, builds the activity and taps the messages tab, and
 * both tests start from it. They then drive the conversation list, the conversation dialog and the
 * new-message alert dialog by clicking views. Rows, names and adapters fill in asynchronously, so
 * each assertion on them comes after a waitFor condition that makes the row or value exist. Stored
 * results are read back through conversations, which calls ApiClient's services directly with a
 * fresh login token.
 */
package com.dralarix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dralarix.android.Api.ApiClient;
import com.dralarix.android.adapter.MessageViewAdapter;
import com.dralarix.android.model.Conv;
import com.dralarix.android.model.Message;
import com.dralarix.android.model.Vendor;
import com.dralarix.android.view.activitis.HomeActivity;
import com.dralarix.android.view.fragmentDialog.MessageViewFragmentDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MessagesTest extends AppTest {

    /** Logs in, then taps the messages tab of HomeActivity. */
    private static HomeActivity openMessages() throws Exception {
        // login runs before the activity is built so HomeActivity starts after it. The token it
        // returns is not needed here and is dropped.
        login();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        activity.findViewById(R.id.navigation_messages).performClick();
        // The existence of btn_new_message is the sign that the messages view is in place, and the
        // new-message test clicks that button straight away.
        waitFor(() -> activity.findViewById(R.id.btn_new_message) != null);
        return activity;
    }

    private static List<Conv> conversations(String token) throws Exception {
        // Calls the service synchronously with execute on the test thread, bypassing the UI, so
        // the list reflects what the server holds at that moment.
        return ApiClient.getPostServices().getVendorConversationList(token).execute().body().getConvs();
    }

    @Test
    public void conversationOpensAndReplyShows() throws Exception {
        HomeActivity activity = openMessages();
        RecyclerView list = activity.findViewById(R.id.recycler_message);
        // A row has a view holder only once the RecyclerView has laid it out and bound it, so the
        // condition covers both the adapter being set and row 0 being bound.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_conversation_name);
        // The name is checked inside a wait rather than with assertEquals, which lets the text
        // arrive after the holder is bound.
        waitFor(() -> "Karim Electronics".equals(name.getText().toString()));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row shows MessageViewFragmentDialog through the activity's fragment manager,
        // so it can only be looked up by TAG once that transaction has run.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(MessageViewFragmentDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(MessageViewFragmentDialog.TAG);
        RecyclerView messages = dialog.getView().findViewById(R.id.message_view_recycler);
        TextView vendor = dialog.getView().findViewById(R.id.txt_profile_name);
        // The dialog header shows the vendor's user name, Karim Hossain, which differs from the
        // shop name Karim Electronics shown in the list row.
        waitFor(() -> messages.getAdapter() != null && "Karim Hossain".equals(vendor.getText().toString()));
        assertEquals(2, messages.getAdapter().getItemCount());
        // Both rows must be bound and name their senders in order: Rahim Uddin's message at
        // position 0, then Karim Hossain's at position 1.
        waitFor(() -> messages.findViewHolderForAdapterPosition(1) != null
                && "Rahim Uddin".equals(text(messages.findViewHolderForAdapterPosition(0).itemView, R.id.profile_name))
                && "Karim Hossain".equals(text(messages.findViewHolderForAdapterPosition(1).itemView, R.id.profile_name)));

        // A one-element array lets the lambda record the position, because a captured local must
        // be effectively final. The value -1 means no tap was seen.
        int[] tapped = {-1};
        ((MessageViewAdapter) messages.getAdapter()).setClickListener((row, position) -> tapped[0] = position);
        // The listener set just above replaces the adapter's own and receives the adapter
        // position, so tapping row 1 must report 1.
        messages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, tapped[0]);

        EditText input = dialog.getView().findViewById(R.id.ed_message);
        // Leading and trailing spaces are added on purpose: the shown text and the stored text
        // below are both compared without them.
        input.setText("  Is it sealed?  ");
        dialog.getView().findViewById(R.id.img_message_send).performClick();
        // This is checked right after the click with no wait, so the send handler must clear the
        // field synchronously.
        assertEquals("", input.getText().toString());
        // The sent message becomes a third row at position 2, after the two loaded ones, and only
        // then is the toast checked.
        waitFor(() -> messages.getAdapter().getItemCount() == 3 && messages.findViewHolderForAdapterPosition(2) != null);
        assertEquals("Message sent", ShadowToast.getTextOfLatestToast());
        TextView shown = messages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.message);
        assertEquals("Is it sealed?", shown.getText().toString());
        // login is called again just for a token. The stored conversation must hold the trimmed
        // text as its third message, index 2.
        List<Message> held = conversations(login()).get(0).getMessages();
        assertEquals("Is it sealed?", held.get(2).getMessage());
    }

    @Test
    public void newMessageGoesToChosenVendorAndPlaceholderIsRefused() throws Exception {
        HomeActivity activity = openMessages();

        // First dialog: the placeholder stays chosen, so Send is refused and nothing is stored.
        Spinner spinner = openNewMessageDialog(activity, "Hello", "Do you ship abroad?");
        // Before any choice, the spinner's first item is a placeholder Vendor named Select Shop
        // Name.
        assertEquals("Select Shop Name", ((Vendor) spinner.getSelectedItem()).getShopName());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("Fill all Data first", ShadowToast.getTextOfLatestToast());
        // Only the one seeded conversation exists, so the refused send stored nothing on the
        // server.
        assertEquals(1, conversations(login()).size());

        // Second dialog: a vendor is chosen and the message reaches it.
        spinner = openNewMessageDialog(activity, "Sizes", "Is the dress available in M?");
        // Finds the vendor's index by shop name. The loop has no upper bound, so that shop must be
        // in the spinner's items or getItemAtPosition fails past the end.
        int position = 0;
        while (!"Nusrat Fashion House".equals(((Vendor) spinner.getItemAtPosition(position)).getShopName())) position++;
        spinner.setSelection(position);
        // settle comes between selecting and sending so the selection listener has its turn before
        // the positive button is clicked.
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Message sent to Nusrat Fashion House".equals(ShadowToast.getTextOfLatestToast()));
        List<Conv> convs = conversations(login());
        // The new conversation comes after the seeded one, and its receiver id is the chosen
        // vendor's, "3".
        assertEquals(2, convs.size());
        assertEquals("3", convs.get(1).getRecievedUser());
        assertEquals("Is the dress available in M?", convs.get(1).getMessages().get(0).getMessage());

        // A third dialog, sent before its vendors have come, does not reuse the vendor chosen above.
        activity.findViewById(R.id.btn_new_message).performClick();
        // This dialog is used straight after the click, with no wait for its spinner's vendors to
        // load.
        AlertDialog third = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) third.findViewById(R.id.et_subject)).setText("Colours");
        ((EditText) third.findViewById(R.id.et_message)).setText("Is it in blue too?");
        third.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The vendor chosen in the second dialog must not carry over into this one, so Send is
        // refused and the count stays at 2.
        assertEquals("Fill all Data first", ShadowToast.getTextOfLatestToast());
        assertEquals(2, conversations(login()).size());
    }

    /** Taps "New Message", waits for the vendors, fills subject and message; returns the spinner. */
    private static Spinner openNewMessageDialog(HomeActivity activity, String subject, String message) {
        activity.findViewById(R.id.btn_new_message).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        Spinner spinner = dialog.findViewById(R.id.sp_vendor);
        // Both the adapter and the item-selected listener must be attached, since a selection made
        // before the listener exists would go unseen by the dialog.
        waitFor(() -> spinner.getAdapter() != null && spinner.getOnItemSelectedListener() != null);
        // settle after the wait lets the spinner's first selection callback run before the fields
        // are filled and the spinner is handed back.
        settle();
        ((EditText) dialog.findViewById(R.id.et_subject)).setText(subject);
        ((EditText) dialog.findViewById(R.id.et_message)).setText(message);
        return spinner;
    }
}
