/*
 * Plain entity for one FOLDER row, handled by FolderDao: id is the local key, null before insert,
 * and server_id is always stored.
 */
package org.soldalio.newbible.dao.model;

public class Folder {

    private Long id;
    private String title;
    private long server_id;

    public Folder() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public long getServer_id() { return server_id; }
    public void setServer_id(long server_id) { this.server_id = server_id; }
}
