/*
 * Runnable that drops the last entry of the comment dialog's list, notifies the adapter of that
 * removal, marks a load as pending and requests comments again. Both branches ask for 10 more than
 * remain, so with 7 left the request count is 17 and with none left it is 10.
 */
package com.valrelix;

class RemoveLastItemTask implements Runnable {
    final LoadMoreListener2 owner;

    RemoveLastItemTask(LoadMoreListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loadPending = true;
        // The list must not be empty here, since remove at index -1 throws.
        owner.owner.comments.remove(owner.owner.comments.size() - 1);
        CommentDialogFragment fragment = owner.owner;
        fragment.adapter.notifyItemRemoved(fragment.comments.size());
        if (owner.owner.comments.size() == 0) {
        	owner.owner.refreshComments("LordMoreCall", owner.owner.msgId, 10);
        } else {
            owner.owner.refreshComments("LordMoreCall", owner.owner.msgId, 10 + owner.owner.comments.size());
        }
    }
}
