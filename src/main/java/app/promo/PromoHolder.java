package app.promo;

public final class PromoHolder {
}
