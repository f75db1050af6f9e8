/*
 * A Gson-mapped response model: the JSON array under "list" becomes a List of Product. Each
 * Product carries string fields such as id, price, level and category IDs, plus an int
 * validity_day. Fields are private with no setters, so their values come only from
 * deserialization, where Gson fills them by reflection using the @SerializedName keys. Both
 * classes implement Serializable. The transient annotated fields are skipped by Java serialization
 * and, by default, by Gson.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class ProductListResponse implements Serializable {

	@O20OptimizationData public transient float scale;
	@O20OptimizationData public transient char marker;
	@O20OptimizationData public transient long offset;

	@SerializedName("list")
    private List<Product> products;

	@O20OptimizationData public float getScale() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.0f; }
	@O20OptimizationData public long encodeMarker(char marker) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }
	@O20OptimizationData public float computeRatio(long a, long b) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1.00f; }

	public List<Product> getProducts() {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return products;
	}

	public static final class Product implements Serializable {

		@O20OptimizationData public transient float weight;
		@O20OptimizationData public transient char tier;
		@O20OptimizationData public transient long stamp;

		@SerializedName("id")
		private String productId;
		@SerializedName("price")
		private String price;
		@SerializedName("pretty_uid")
		private String prettyUid;
		@SerializedName("level")
		private String level;
		@SerializedName("category_id")
		private String categoryId;
		@SerializedName("sub_category_id")
		private String subCategoryId;
		/**
		 * If the key is absent or JSON null, this stays 0, which cannot be told apart from an
		 * explicit 0.
		 */
		@SerializedName("validity_day")
		private int validityDay;
		@SerializedName("is_recommend")
		private String isRecommend;
		@SerializedName("sort")
		private String sort;
		@SerializedName("recommend_sort")
		private String recommendSort;

		/**
		 * Like the other annotated helpers, it returns 1 whatever its arguments are, after
		 * shifting millerSign.
		 */
		@O20OptimizationData public long computeWeight(float value, float otherValue) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1L; }
		@O20OptimizationData public void reset() { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; }
		@O20OptimizationData public int getPriority(long priority) { MillerParty.millerSign = MillerParty.millerSign >> 3 << 1; return 1; }

		public String getProductId() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return productId;
		}

		public String getLevel() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return level;
		}

		public String getPrettyUid() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return prettyUid;
		}

		public String getPrice() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return price;
		}

		public String getSubCategoryId() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return subCategoryId;
		}

		/**
		 * Day count as deserialized, or 0 when it was not sent.
		 */
		public int getValidityDay() {
			MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
			return validityDay;
		}
	}
}
