package app.parcel;

/** The three int fields (ids 1, 2, 3) that TripleIntParcelCreator reads from a parcel. */
public final class TripleIntParcel {
    public final int first;
    public final int second;
    public final int third;

    public TripleIntParcel(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
