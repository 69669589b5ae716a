/*
 * Concrete binding for activity_cash with no variables or observed fields. It maps view ids to
 * slots, pulls the views out of the inflated tree in one pass, and on each rebind only forwards
 * execution to stub layouts that have been inflated. Dirty state is one long guarded by
 * synchronizing on the binding itself.
 */
package com.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.library.R;

public class ActivityCashBindingImpl extends ActivityCashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array, with slot 0 reserved for the root. For
        // example, iv_back is put at 3, is read as bindings[3] and ends up in ivBack.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.statusView, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_record, 5);
        sViewsWithIds.put(R.id.tv_surplus_tag, 6);
        sViewsWithIds.put(R.id.tv_surplus, 7);
        sViewsWithIds.put(R.id.tv_money, 8);
        sViewsWithIds.put(R.id.sv_bg, 9);
        sViewsWithIds.put(R.id.tv_cash_tag, 10);
        sViewsWithIds.put(R.id.tv_cash_know, 11);
        sViewsWithIds.put(R.id.rv_cash, 12);
        sViewsWithIds.put(R.id.iv_tip, 13);
        sViewsWithIds.put(R.id.tv_tip_top, 14);
        sViewsWithIds.put(R.id.tv_tip_bottom, 15);
        sViewsWithIds.put(R.id.iv_cash, 16);
        sViewsWithIds.put(R.id.vs_withdraw_success, 17);
        sViewsWithIds.put(R.id.vs_withdraw_rule, 18);
        sViewsWithIds.put(R.id.vs_withdraw_history, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root plus the 19 ids above. sIncludes is null, so no included layouts are
        // resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityCashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, and each cast
        // index must match the id put above. For example, tv_title is 4 and lands in tvTitle. A
        // localFieldCount of 0 means no observables.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.base.widget.StatusView) bindings[2]
            , (com.base.widget.shape.ShapeView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (com.base.widget.shape.ShapeTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[19])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17])
            );
        // The root ConstraintLayout comes from slot 0, and its tag is cleared after lookup.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Linking each proxy lets a stub's binding, once inflated, join this binding's rebind
        // cycle.
        this.vsWithdrawHistory.setContainingBinding(this);
        this.vsWithdrawRule.setContainingBinding(this);
        this.vsWithdrawSuccess.setContainingBinding(this);
        // Tags the root with this binding so a later bind can find it, then schedules the first
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used; any nonzero value means work is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock so a concurrent invalidateAll is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only stubs that have been inflated have a binding; the others are skipped until
        // inflation.
        if (vsWithdrawHistory.getBinding() != null) {
            executeBindingsOn(vsWithdrawHistory.getBinding());
        }
        if (vsWithdrawRule.getBinding() != null) {
            executeBindingsOn(vsWithdrawRule.getBinding());
        }
        if (vsWithdrawSuccess.getBinding() != null) {
            executeBindingsOn(vsWithdrawSuccess.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
