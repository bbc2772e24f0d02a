/*
 * Read and write access to one stored term id string, which may be null.
 */
package app.termid;

public interface TermIdStore {

    String getTermId();

    void setTermId(String termId);

}
