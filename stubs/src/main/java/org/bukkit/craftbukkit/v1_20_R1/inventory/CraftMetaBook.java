// Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_20_R1.inventory.CraftMetaBook (title, author, pages).
package org.bukkit.craftbukkit.v1_20_R1.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.bukkit.inventory.meta.BookMeta;

public class CraftMetaBook extends CraftMetaItem implements BookMeta {
    private String title, author;
    private List<String> pages = new ArrayList<>();

    public CraftMetaBook(CraftMetaItem from) {
        super(from);
        if (from instanceof CraftMetaBook b) {
            title = b.title;
            author = b.author;
            pages = new ArrayList<>(b.pages);
        }
    }

    @Override public boolean hasTitle() { return title != null && !title.isEmpty(); }
    @Override public String getTitle() { return title; }

    @Override
    public boolean setTitle(String title) {
        if (title != null && title.length() > 32) return false;
        this.title = title;
        return true;
    }

    @Override public boolean hasAuthor() { return author != null && !author.isEmpty(); }
    @Override public String getAuthor() { return author; }
    @Override public void setAuthor(String author) { this.author = author; }
    @Override public boolean hasPages() { return !pages.isEmpty(); }

    @Override
    public String getPage(int page) {
        if (page < 1 || page > pages.size()) throw new IllegalArgumentException("Invalid page number " + page + "/" + pages.size());
        return pages.get(page - 1);
    }

    @Override
    public void setPage(int page, String data) {
        if (page < 1 || page > pages.size()) throw new IllegalArgumentException("Invalid page number " + page + "/" + pages.size());
        pages.set(page - 1, data == null ? "" : data);
    }

    @Override public List<String> getPages() { return new ArrayList<>(pages); }
    @Override public void setPages(List<String> pages) { this.pages = new ArrayList<>(); addPage(pages.toArray(new String[0])); }
    @Override public void setPages(String... pages) { setPages(Arrays.asList(pages)); }
    /**
     * CraftBukkit cuts over-long pages and stops adding at a page limit. This stub keeps every
     * page whole and has no limit.
     */
    @Override public void addPage(String... pages) { for (String p : pages) this.pages.add(p == null ? "" : p); }
    @Override public int getPageCount() { return pages.size(); }
    @Override public boolean isEmpty() { return super.isEmpty() && title == null && author == null && pages.isEmpty(); }
    @Override public CraftMetaBook clone() { return new CraftMetaBook(this); }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && Objects.equals(title, ((CraftMetaBook) o).title) && Objects.equals(author, ((CraftMetaBook) o).author)
                && pages.equals(((CraftMetaBook) o).pages);
    }

    @Override public int hashCode() { return Objects.hash(super.hashCode(), title, author, pages); }

    @Override
    protected void describe(StringBuilder sb) {
        if (title != null) sb.append("title=").append(title).append(", ");
        if (author != null) sb.append("author=").append(author).append(", ");
        if (!pages.isEmpty()) sb.append("pages=").append(pages.size()).append(", ");
    }
}
