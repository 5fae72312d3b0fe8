package com.melredor;

final class DeleteTermThread2 extends Thread {

    final DeleteTermConfirmListener2 listener;

    DeleteTermThread2(DeleteTermConfirmListener2 listener) {
        this.listener = listener;
    }

    /**
     * Items and courses of the term are deleted before the term itself. Only the term delete
     * result is kept for the handler's check.
     */
    @Override
    public void run() {

        // Delete items related to the term
        listener.term.itemStore.deleteEventsForClass(listener.term.selectedTermId);
        // Delete courses in the term
        listener.term.classStore.deleteCourseWithAttachments(listener.term.selectedTermId);
        // Delete term
        listener.term.pendingItemId = listener.term.termStore.deleteTerm(listener.term.selectedTermId);

        // We're done - send message back
        listener.term.handler.sendEmptyMessage(0);
    }
}
