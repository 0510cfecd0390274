/*
 * Shows posted documents in a RecyclerView, one row per PostedHeader, and passes taps to a single
 * OnInvoiceActionListener. setItems replaces the list and redraws every row. onCreateViewHolder
 * inflates a row whose holder looks up its views once. onBindViewHolder sets the row's click
 * handlers by document type, then the holder fills in text, visibility and colours. The listener
 * is read when a tap happens, not when the row is bound, so it can be set or replaced after
 * binding.
 */
package com.aldatix.invoice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aldatix.libraries.ui.components.buttons.EdfIconButton;
import com.aldatix.libraries.ui.components.listItems.EdfSingleLineLayout;
import com.aldatix.managers.TranslationManager;
import com.aldatix.models.PostedHeader;
import com.aldatix.models.PostedHeaderDocumentType;
import com.aldatix.shared.utils.Utils;
import com.aldatix.shared.utils.WHFormatter;

import com.aldatix.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PostedHeaderAdapter extends RecyclerView.Adapter {

   /**
    * Callbacks raised by row taps; the adapter calls them only while a listener is set.
    */
   public interface OnInvoiceActionListener {
      void onInvoiceSelected(PostedHeader invoice);
      void onDownloadPdfButtonPressed(PostedHeader invoice);
   }

   private OnInvoiceActionListener listener;
   private final Context context;
   /**
    * Null until setItems is called, and the list shows no rows while it is null.
    */
   private List<PostedHeader> items;

   public PostedHeaderAdapter(Context context) {
      super();
      this.context = context;
   }

   public final Context getContext() {
      return this.context;
   }

   public final List<PostedHeader> getItems() {
      return this.items;
   }

   @Override
   public int getItemCount() {
      // A null list counts as empty, so the RecyclerView can be attached before any data arrives.
      List<PostedHeader> currentItems = this.items;
      return currentItems != null ? currentItems.size() : 0;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindPostedHeader((PostedHeaderAdapter.PostedHeaderViewHolder) holder, position);
   }

   /**
    * Rows of type Invoice, CreditMemo or Payment get a visible download button and tap handlers on
    * the title, the constraint container and the outer container. Any other type hides the button,
    * shows the plain icon and clears those three handlers. Clearing is needed because holders are
    * recycled: a reused row would otherwise keep the earlier document's handlers. A null entry at
    * the position is skipped, and the holder stays as it was last bound.
    */
   public void bindPostedHeader(PostedHeaderViewHolder holder, int position) {
      List<PostedHeader> currentItems = this.items;
      if (currentItems != null) {
         PostedHeader header = currentItems.get(position);
         if (header != null) {
            if (header.getType() != PostedHeaderDocumentType.Invoice.getValue() && header.getType() != PostedHeaderDocumentType.CreditMemo.getValue() && header.getType() != PostedHeaderDocumentType.Payment.getValue()) {
               holder.getTitleLayout().setOnClickListener(null);
               holder.getConstraintContainer().setOnClickListener(null);
               holder.getContainer().setOnClickListener(null);
               holder.getActionButton().setVisibility(View.GONE);
               holder.getIconView().setVisibility(View.VISIBLE);
            } else {
               holder.getIconView().setVisibility(View.GONE);
               holder.getActionButton().setVisibility(View.VISIBLE);
               // Each lambda captures header, so a tap reports the document bound at that moment
               // and does not read the list again.
               holder.getActionButton().setOnClickListener((it) -> {
                  onDownloadPdfClick(this, header, it);
               });
               holder.getTitleLayout().setOnClickListener((it) -> {
                  onInvoiceClick(this, header, it);
               });
               holder.getConstraintContainer().setOnClickListener((it) -> {
                  onCreditMemoClick(this, header, it);
               });
               holder.getContainer().setOnClickListener((it) -> {
                  onPaymentClick(this, header, it);
               });
            }

            holder.bind(header);
         }
      }
   }

   @Override
   public PostedHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.postedHeaderItem, parent, false);
      return new PostedHeaderViewHolder(view);
   }

   public final void setListener(OnInvoiceActionListener listener) {
      this.listener = listener;
   }

   /**
    * Stores the given list as is, without copying it, so later edits to that list appear only
    * after another setItems call or a notify.
    */
   public final void setItems(List<PostedHeader> items) {
      this.items = items;
      this.notifyDataSetChanged();
   }

   /**
    * Static helpers that take the adapter explicitly; each reads the current listener and does
    * nothing when it is null. Only this one calls onDownloadPdfButtonPressed; the title, credit
    * memo and payment helpers below all call onInvoiceSelected.
    */
   private static final void onDownloadPdfClick(PostedHeaderAdapter adapter, PostedHeader header, View it) {
      OnInvoiceActionListener currentListener = adapter.listener;
      if (currentListener != null) {
         currentListener.onDownloadPdfButtonPressed(header);
      }
   }

   private static final void onInvoiceClick(PostedHeaderAdapter adapter, PostedHeader header, View it) {
      OnInvoiceActionListener currentListener = adapter.listener;
      if (currentListener != null) {
         currentListener.onInvoiceSelected(header);
      }
   }

   private static final void onCreditMemoClick(PostedHeaderAdapter adapter, PostedHeader header, View it) {
      OnInvoiceActionListener currentListener = adapter.listener;
      if (currentListener != null) {
         currentListener.onInvoiceSelected(header);
      }
   }

   private static final void onPaymentClick(PostedHeaderAdapter adapter, PostedHeader header, View it) {
      OnInvoiceActionListener currentListener = adapter.listener;
      if (currentListener != null) {
         currentListener.onInvoiceSelected(header);
      }
   }

   /**
    * Non-static inner class, so bind can reach the enclosing adapter's Context for colour lookups;
    * onCreateViewHolder creates it through the adapter instance.
    */
   public final class PostedHeaderViewHolder extends RecyclerView.ViewHolder {
      private final AppCompatTextView remainingAmountText;
      private final LinearLayout remainingAmountContainer;
      private final AppCompatTextView grossAmountText;
      private final AppCompatImageView iconView;
      private final EdfIconButton actionButton;
      private final EdfSingleLineLayout titleLayout;
      private final ConstraintLayout constraintContainer;
      private final AppCompatTextView dueDateText;
      private final RelativeLayout relativeContainer;
      private final AppCompatTextView typeText;

      /**
       * Looks up each child once and casts it to its expected widget type. The row layout must
       * contain all these ids with matching types, or construction fails on the cast or later
       * calls hit null.
       */
      public PostedHeaderViewHolder(View itemView) {
         super(itemView);
         View findViewById = itemView.findViewById(R.id.remainingAmountText);
         this.remainingAmountText = (AppCompatTextView)findViewById;
         findViewById = itemView.findViewById(R.id.remainingAmountContainer);
         this.remainingAmountContainer = (LinearLayout)findViewById;
         findViewById = itemView.findViewById(R.id.grossAmountText);
         this.grossAmountText = (AppCompatTextView)findViewById;
         findViewById = itemView.findViewById(R.id.iconView);
         this.iconView = (AppCompatImageView)findViewById;
         findViewById = itemView.findViewById(R.id.actionButton);
         this.actionButton = (EdfIconButton)findViewById;
         findViewById = itemView.findViewById(R.id.titleLayout);
         this.titleLayout = (EdfSingleLineLayout)findViewById;
         findViewById = itemView.findViewById(R.id.constraintContainer);
         this.constraintContainer = (ConstraintLayout)findViewById;
         findViewById = itemView.findViewById(R.id.dueDateText);
         this.dueDateText = (AppCompatTextView)findViewById;
         findViewById = itemView.findViewById(R.id.relativeContainer);
         this.relativeContainer = (RelativeLayout)findViewById;
         findViewById = itemView.findViewById(R.id.typeText);
         this.typeText = (AppCompatTextView)findViewById;
      }

      public final void bind(PostedHeader invoice) {
         // IDs longer than 10 characters are cut to their first 10, so "ABCDEFGHIJKL" shows as
         // "#ABCDEFGHIJ"; shorter IDs are shown whole after "#".
         if (invoice.getPostedHeaderId().length() > 10) {
            EdfSingleLineLayout titleView = this.titleLayout;
            String shortId = invoice.getPostedHeaderId().substring(0, 10);
            titleView.setTitle("#" + shortId);
         } else {
            this.titleLayout.setTitle("#" + invoice.getPostedHeaderId());
         }

         // The right-hand image shows only for Invoice and CreditMemo; Payment rows still get tap
         // handlers but no image.
         if (invoice.getType() != PostedHeaderDocumentType.Invoice.getValue() && invoice.getType() != PostedHeaderDocumentType.CreditMemo.getValue()) {
            this.titleLayout.getImgRight().setVisibility(View.GONE);
         } else {
            this.titleLayout.getImgRight().setVisibility(View.VISIBLE);
         }

         if (invoice.getRemainingAmount().doubleValue() == 0.0D) {
            this.remainingAmountContainer.setVisibility(View.GONE);
         } else {
            this.remainingAmountContainer.setVisibility(View.VISIBLE);
         }

         // The constraint container shows only for an Invoice that still has an amount left to
         // pay; any other type, or a zero remainder, hides it.
         if (invoice.getType() != PostedHeaderDocumentType.Invoice.getValue() || invoice.getRemainingAmount().doubleValue() == 0.0D) {
            this.constraintContainer.setVisibility(View.GONE);
         } else {
            this.constraintContainer.setVisibility(View.VISIBLE);
         }

         TextView remainingText = this.remainingAmountText;
         Utils.Companion utils = Utils.Companion;
         remainingText.setText(utils.getMoney(invoice.getRemainingAmount().doubleValue()));
         this.grossAmountText.setText(utils.getMoney(invoice.getGrossAmount().doubleValue()));
         this.titleLayout.setSubTitle(WHFormatter.dateToString(invoice.getDate(), "dd/MM/yyyy"));
         // The numeric type is mapped to its enum constant, and that constant's text goes through
         // the translation lookup to make the label.
         this.typeText.setText(TranslationManager.Companion.translate(PostedHeaderDocumentType.Companion.get(invoice.getType()).toString()));
         // Cleared on every bind so a recycled row never keeps an earlier document's due date.
         // Fully paid documents and those without a required payment date stay blank.
         this.dueDateText.setText("");
         // Nothing past this point applies to a fully paid document, so its due date stays empty.
         if (invoice.getRemainingAmount().doubleValue() == 0.0D) {
            return;
         }

         if (invoice.getRequiredPaymentDate() != null) {
            Date now = Calendar.getInstance().getTime();
            // Past-due payment dates get a different colour
            if (now.after(invoice.getRequiredPaymentDate())) {
               // A date counts as overdue only when the current time is strictly after it; a date
               // equal to now keeps the normal colour.
               this.dueDateText.setTextColor(ContextCompat.getColor(PostedHeaderAdapter.this.getContext(), R.color.overdue));
            } else {
               this.dueDateText.setTextColor(ContextCompat.getColor(PostedHeaderAdapter.this.getContext(), R.color.dueDate));
            }

            this.dueDateText.setText(WHFormatter.dateToString(invoice.getRequiredPaymentDate(), "dd/MM/yyyy"));
         }
      }

      public final EdfSingleLineLayout getTitleLayout() {
         return this.titleLayout;
      }

      public final EdfIconButton getActionButton() {
         return this.actionButton;
      }

      public final RelativeLayout getContainer() {
         return this.relativeContainer;
      }

      public final ConstraintLayout getConstraintContainer() {
         return this.constraintContainer;
      }

      public final AppCompatImageView getIconView() {
         return this.iconView;
      }
   }
}
